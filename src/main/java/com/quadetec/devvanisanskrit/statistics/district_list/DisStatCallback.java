/*
 * Delivers the district statistics request to DisStatViewModel.districtStats.
 */
package com.quadetec.devvanisanskrit.statistics.district_list;

import com.quadetec.devvanisanskrit.Resources.DistrictsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request sets districtStats exactly once, with the body or with null, so a single observer
 * update follows every call.
 */
class DisStatCallback implements Callback<List<DistrictsModel>> {
    public final DisStatViewModel viewModel;

    public DisStatCallback(DisStatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<List<DistrictsModel>> call, Response<List<DistrictsModel>> response) {
        // The body is null for an unsuccessful HTTP status, as is the value a failure posts. The
        // observers only hide the progress bar for null, so the cached list stays.
        this.viewModel.districtStats.setValue(response.body());
    }

    @Override
    public final void onFailure(Call<List<DistrictsModel>> call, Throwable t) {
        // Runs for network or conversion errors; the Throwable is neither logged nor passed on.
        this.viewModel.districtStats.setValue(null);
    }
}
