/*
 * Delivers the added-question list from a Retrofit call into the view model's questions LiveData,
 * which the screen observes.
 */
package com.quadetec.devvanisanskrit.addcontent.addedqu;

import com.quadetec.devvanisanskrit.question.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * setValue must run on the main thread; on Android, Retrofit's enqueue delivers callbacks there.
 */
class AddedQuCallback implements Callback<List<QuestionsModel>> {
    public final AddedQuViewModel viewModel;

    @Override
    public final void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        // body() is null for a non-2xx reply, and the activity's observer treats null, as from a
        // failed request, as no data.
        viewModel.questions.setValue(response.body());
    }

    @Override
    public final void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        // Setting null here makes a network failure reach the observer exactly like an empty
        // reply.
        viewModel.questions.setValue(null);
    }

    public AddedQuCallback(AddedQuViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
