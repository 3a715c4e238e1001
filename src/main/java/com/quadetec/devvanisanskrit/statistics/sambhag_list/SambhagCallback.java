package com.quadetec.devvanisanskrit.statistics.sambhag_list;

import com.quadetec.devvanisanskrit.Resources.SambhagModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes a fetched sambhag list to the view model it was built with.
 */
class SambhagCallback implements Callback<List<SambhagModel>> {
    @Override
    public final void onResponse(Call<List<SambhagModel>> call, Response<List<SambhagModel>> response) {
        // body() is null for an unsuccessful response, as is the value a failure posts, so observers
        // of sambhags must accept null.
        viewModel.sambhags.setValue(response.body());
    }

    @Override
    public final void onFailure(Call<List<SambhagModel>> call, Throwable t) {
        viewModel.sambhags.setValue(null);
    }

    public final SambhagViewModel viewModel;

    public SambhagCallback(SambhagViewModel viewModel){
        this.viewModel = viewModel;
    }
}
