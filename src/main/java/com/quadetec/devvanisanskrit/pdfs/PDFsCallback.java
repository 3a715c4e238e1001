package com.quadetec.devvanisanskrit.pdfs;

import androidx.annotation.NonNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PDFsCallback implements Callback<List<PDFsModel>> {

    public final PDFsViewModel viewModel;

    PDFsCallback(PDFsViewModel pdFsViewModel) {
        viewModel = pdFsViewModel;
    }

    @Override
    public void onResponse(@NonNull Call<List<PDFsModel>> call, @NonNull Response<List<PDFsModel>> response) {
        // body() is null for an unsuccessful response, and the observer then keeps the shown list.
        viewModel.liveData.setValue(response.body());
    }

    /**
     * A failure hands the observer null, as an unsuccessful response does.
     */
    @Override
    public void onFailure(@NonNull Call<List<PDFsModel>> call, @NonNull Throwable t) {
        viewModel.liveData.setValue(null);
    }
}
