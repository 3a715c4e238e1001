/*
 * Holds the statistics LiveData that StatsActivity observes and creates when it is null.
 */
package com.quadetec.devvanisanskrit.statistics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StatsViewModel extends ViewModel
{
    public MutableLiveData statsData;
}
