/*
 * Ends a sign-in request by writing exactly one value to resultLiveData, so any observer must
 * treat null as an unsuccessful sign-in, with no way to tell an HTTP error from a network failure.
 * An empty list, by contrast, arrives as an empty list.
 */
package com.quadetec.devvanisanskrit.signin;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that passes the sign-in reply body to the view model's LiveData.
 */
class SignInCallback implements Callback<List<ResultSignInModel>> {
    public final SignInViewModel viewModel;

    public SignInCallback(SignInViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<List<ResultSignInModel>> call, Response<List<ResultSignInModel>> response) {

        // A non-2xx reply has a null body, so observers receive null.
        viewModel.resultLiveData.setValue(response.body());

    }

    /**
     * A failure hands observers null, as a non-2xx reply does.
     */
    @Override
    public void onFailure(Call<List<ResultSignInModel>> call, Throwable t) {
        viewModel.resultLiveData.setValue(null);

    }
}
