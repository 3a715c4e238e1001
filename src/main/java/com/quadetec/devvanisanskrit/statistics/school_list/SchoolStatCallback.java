package com.quadetec.devvanisanskrit.statistics.school_list;

import com.quadetec.devvanisanskrit.Resources.SchoolsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes a fetched school list to the view model it was built with.
 */
class SchoolStatCallback implements Callback<List<SchoolsModel>> {
    @Override
    public final void onResponse(Call<List<SchoolsModel>> call, Response<List<SchoolsModel>> response) {
        // body() is null for an unsuccessful response, as is the value a failure posts; the
        // activity's observer then only hides the progress bar.
        viewModel.liveData.setValue(response.body());
    }

    @Override
    public final void onFailure(Call<List<SchoolsModel>> call, Throwable t) {
        viewModel.liveData.setValue(null);
    }

    public final SchoolStatViewModel viewModel;

    public SchoolStatCallback(SchoolStatViewModel viewModel){
        this.viewModel = viewModel;
    }
}
