/*
 * Feeds profileData of ProfileDataViewModel from a user-info request, setting the body exactly as
 * received.
 */
package com.quadetec.devvanisanskrit.signin;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that posts the response body into profileData. A failure posts nothing, so
 * observers are not called.
 */
class ProfileDataCallback implements Callback<List<UserInfoAddModel>> {
    public final ProfileDataViewModel viewModel;

    public ProfileDataCallback(ProfileDataViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The raw body is cast to List; for an unsuccessful HTTP status it is null, and observers
        // receive null.
        this.viewModel.profileData.setValue((List) response.body());
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
    }
}
