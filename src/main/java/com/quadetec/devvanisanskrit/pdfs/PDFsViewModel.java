package com.quadetec.devvanisanskrit.pdfs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * liveData stays null until the activity creates it before the first request.
 */
public class PDFsViewModel extends ViewModel {

    //Holds the fetched PDFs list, created on the first fetch
    public MutableLiveData<List<PDFsModel>> liveData;

}
