package com.quadetec.devvanisanskrit.signin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Holds the sign-in reply, which SignInCallback fills in.
 */
public class SignInViewModel extends ViewModel {
    public MutableLiveData<List<ResultSignInModel>> resultLiveData;

}
