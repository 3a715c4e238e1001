package com.quadetec.devvanisanskrit.Resources;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConstantsViewModel extends ViewModel {
    public MutableLiveData constants = null;

    /**
     * Creates the LiveData and starts the request only on the first call; later calls return the
     * same instance. The list is fetched once per ViewModel, and a failed request posts null
     * and is not retried.
     */
    public final MutableLiveData getConstants() {
        if (this.constants == null) {
            this.constants = new MutableLiveData();

            ApiClient.getClient().create(ApiInterface.class).getConstantData().enqueue(new Callback<List<ConstantModel>>() {
                @Override
                public final void onResponse(Call<List<ConstantModel>> call, final Response<List<ConstantModel>> response) {

                    constants.setValue(response.body());
                }

                @Override
                public final void onFailure(Call<List<ConstantModel>> call, Throwable th) {
                    constants.setValue(null);
                }
            });
        }
        return this.constants;
    }
}
