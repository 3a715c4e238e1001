/*
 * Holds the subject list as LiveData that SubjectsListActivity creates, fills and observes.
 */
package com.quadetec.devvanisanskrit.subjects;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class SubjectListViewModel extends ViewModel {
    public MutableLiveData<List<SubjectsListModel>> subjects ;
}
