package com.quadetec.devvanisanskrit.signin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Holds the profile-list LiveData that ProfileActivity assigns and then observes.
 */
public class ProfileDataViewModel extends ViewModel {
    public MutableLiveData<List<UserInfoAddModel>> profileData;
}
