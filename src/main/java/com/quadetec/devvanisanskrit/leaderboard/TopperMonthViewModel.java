/*
 * Holds the LiveData given to TopperMonthCallback and observed by the toppers menu.
 */
package com.quadetec.devvanisanskrit.leaderboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TopperMonthViewModel extends ViewModel {

        public MutableLiveData monthLiveData;

}
