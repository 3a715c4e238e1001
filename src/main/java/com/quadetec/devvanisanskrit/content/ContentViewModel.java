/*
 * Holds a raw MutableLiveData that callers must create and fill themselves.
 */
package com.quadetec.devvanisanskrit.content;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ContentViewModel extends ViewModel {

    public MutableLiveData content;
}
