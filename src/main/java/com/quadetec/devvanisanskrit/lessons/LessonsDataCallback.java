/*
 * Puts the outcome of the lessons request into LessonsViewModel's LiveData: the body on any
 * response and null on failure, and since Retrofit's body() is also null for non-success HTTP
 * codes, observers get null in both cases.
 */
package com.quadetec.devvanisanskrit.lessons;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LessonsDataCallback implements Callback<List<LessonsModel>> {
    public final LessonsViewModel viewModel;

    public LessonsDataCallback(LessonsViewModel viewModel) { this.viewModel = viewModel; }

    @Override
    public final void onFailure(Call<List<LessonsModel>> call, Throwable t) { this.viewModel.lessonsData.setValue(null); }

    @Override
    public final void onResponse(Call<List<LessonsModel>> call, Response<List<LessonsModel>> response) { this.viewModel.lessonsData.setValue(response.body()); }
}
