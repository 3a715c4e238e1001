/*
 * Holds the lessons LiveData that LessonsDataCallback fills and LessonsActivity observes.
 */
package com.quadetec.devvanisanskrit.lessons;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class LessonsViewModel extends ViewModel {


    public MutableLiveData<List<LessonsModel>> lessonsData;

}
