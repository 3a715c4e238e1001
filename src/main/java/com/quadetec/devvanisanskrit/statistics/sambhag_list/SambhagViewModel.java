/*
 * Holds the sambhag list LiveData that SambhagCallback fills.
 */
package com.quadetec.devvanisanskrit.statistics.sambhag_list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SambhagViewModel extends ViewModel {
    public MutableLiveData sambhags;
}
