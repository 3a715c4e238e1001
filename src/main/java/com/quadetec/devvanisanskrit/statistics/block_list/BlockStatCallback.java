/*
 * Delivers the block statistics request to BlockStatViewModel.blockStats.
 */
package com.quadetec.devvanisanskrit.statistics.block_list;

import com.quadetec.devvanisanskrit.Resources.BlocksModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every outcome sets blockStats once, with the body for a completed exchange and null for a failed
 * call, so observers see exactly one update per request.
 */
class BlockStatCallback implements Callback<List<BlocksModel>> {
    public final BlockStatViewModel viewModel;

    public BlockStatCallback(BlockStatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call<List<BlocksModel>> call, Response<List<BlocksModel>> response) {
        // The body is null for an unsuccessful HTTP status, as is the value a failure posts. The
        // observers only hide the progress bar for null, so the cached list stays.
        this.viewModel.blockStats.setValue(response.body());
    }

    @Override
    public final void onFailure(Call<List<BlocksModel>> call, Throwable t) {
        // Runs for network or conversion errors; t is neither logged nor passed on.
        this.viewModel.blockStats.setValue(null);
    }
}
