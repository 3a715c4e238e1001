/*
 * Feeds a Retrofit result for the question list into the view model's LiveData. It sets the
 * response body on success and null on failure. An HTTP error also arrives as a null body, so
 * observers handle it the same as a failure.
 */
package com.quadetec.devvanisanskrit.question;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class QuestionViewModelCallback implements Callback<List<QuestionsModel>>{

    public final QuestionViewModel model;
    public QuestionViewModelCallback(QuestionViewModel model){
        this.model = model;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        model.questionsLiveData.setValue(response.body());
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        model.questionsLiveData.setValue(null);
    }
}
