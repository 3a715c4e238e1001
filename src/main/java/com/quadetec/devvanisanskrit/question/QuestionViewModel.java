/*
 * Holds the LiveData through which the fetched question list reaches its observers.
 */
package com.quadetec.devvanisanskrit.question;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class QuestionViewModel extends ViewModel {

    public MutableLiveData<List<QuestionsModel>> questionsLiveData;
}
