/*
 * Completes the month-list request for TopperMonthViewModel by casting the raw body to List and
 * setting it as is, so an empty list reaches observers as empty and only a failed or unsuccessful
 * call yields null.
 */
package com.quadetec.devvanisanskrit.leaderboard;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the months response body, which may be null, to monthLiveData, and null on a failed call.
 * Either leaves the spinner without items.
 */
class TopperMonthCallback implements Callback<List<TopperMonthModel>> {
    public final TopperMonthViewModel viewModel;

    @Override
    public void onResponse(Call call, Response response) {
        viewModel.monthLiveData.setValue((List) response.body());
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        viewModel.monthLiveData.setValue(null);
    }

    public TopperMonthCallback(TopperMonthViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
