package com.quadetec.devvanisanskrit.leaderboard;

import android.util.Log;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the body to whatever toppersLiveData holds when the reply arrives. Failures are only
 * logged, so the shown list stays as it was.
 */
class TopperViewModel$1 implements Callback<List<TopperModel>> {
    public final TopperViewModel viewModel;
    @Override
    public void onResponse(Call call, Response response) {
       viewModel.toppersLiveData.setValue((List)response.body());
    }
    @Override
    public void onFailure(Call call, Throwable t) {
        Log.d("MIK F", t.getMessage());
    }
    public TopperViewModel$1(TopperViewModel the_viewModel) {
        this.viewModel = the_viewModel;
    }
}
