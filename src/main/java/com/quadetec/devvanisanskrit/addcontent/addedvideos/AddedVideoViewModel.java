/*
 * View model holding the LiveData that AddedVideoListActivity creates and observes.
 */
package com.quadetec.devvanisanskrit.addcontent.addedvideos;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AddedVideoViewModel extends ViewModel {

    public MutableLiveData videos;
}
