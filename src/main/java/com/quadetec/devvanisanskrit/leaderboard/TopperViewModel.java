/*
 * Holds a LiveData slot for the leaderboard list; ToppersListActivity creates an instance.
 */
package com.quadetec.devvanisanskrit.leaderboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TopperViewModel extends ViewModel {

        public MutableLiveData toppersLiveData;

}
