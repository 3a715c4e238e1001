/*
 * Holds the contributor list LiveData, which stays null until ContributorListActivity assigns it.
 */
package com.quadetec.devvanisanskrit.contributors;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ContributorViewModel extends ViewModel {
    public MutableLiveData contributorsData;
}
