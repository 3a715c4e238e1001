/*
 * Callback for a tests-list request whose failure path does nothing, so a failed request touches
 * no view model and notifies no observer.
 */
package com.quadetec.devvanisanskrit.question;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that receives the list of tests.
 */
class TestsViewModelCallback implements Callback<List<TestsModel>> {

    @Override
    public void onResponse(Call<List<TestsModel>> call, Response<List<TestsModel>> response) {
        throw null;
    }

    @Override
    public void onFailure(Call<List<TestsModel>> call, Throwable th) {
    }
}
