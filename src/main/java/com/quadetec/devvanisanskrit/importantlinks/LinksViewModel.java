/*
 * Holds the LiveData that the links request fills and the screen observes.
 */
package com.quadetec.devvanisanskrit.importantlinks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LinksViewModel extends ViewModel {
    public MutableLiveData liveData;
}
