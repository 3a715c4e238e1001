/*
 * Passes a stats request's outcome to StatsViewModel.statsData.
 */
package com.quadetec.devvanisanskrit.statistics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only a completed HTTP exchange reaches statsData; a failed call is swallowed, leaving statsData
 * unchanged and its observers uncalled.
 */
class StatsCallback implements Callback<List<StatsModel>> {

    @Override
    public final void onResponse(Call call, Response response) {
        // Retrofit's body() is null for a non-2xx response, and that null is passed on unchanged.
        this.viewModel.statsData.setValue((List) response.body());
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
    }

    public final StatsViewModel viewModel;

    public StatsCallback(StatsViewModel viewModel) {
        this.viewModel = viewModel;
    }

}
