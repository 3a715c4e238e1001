/*
 * Holds the LiveData for the added-questions list; the activity creates it before requesting data.
 */
package com.quadetec.devvanisanskrit.addcontent.addedqu;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quadetec.devvanisanskrit.question.QuestionsModel;

import java.util.List;

public class AddedQuViewModel extends ViewModel {
    public MutableLiveData<List<QuestionsModel>> questions;
}
