/*
 * Delivers the result of a pages request to PagesViewModel.pageLiveData, so that LiveData's
 * observers receive either the list body or null.
 */
package com.quadetec.devvanisanskrit.pages;

import androidx.annotation.NonNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PagesCallback implements Callback<List<PagesModel>> {

    public final PagesViewModel viewModel;

    PagesCallback(PagesViewModel pagesViewModel) {
        viewModel = pagesViewModel;
    }

    @Override
    public void onResponse(@NonNull Call<List<PagesModel>> call, @NonNull Response<List<PagesModel>> response) {
        // Retrofit's body() is null when the response is unsuccessful, so an error status also
        // reaches observers as null.
        viewModel.pageLiveData.setValue(response.body());
    }

    /**
     * A failure hands observers null, as an unsuccessful response does.
     */
    @Override
    public void onFailure(@NonNull Call<List<PagesModel>> call, @NonNull Throwable t) {
        viewModel.pageLiveData.setValue(null);
    }
}
