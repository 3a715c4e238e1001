/*
 * Loads the basic info once per view model instance and exposes it as LiveData that observers such
 * as MyBasicInfoService's watch.
 */
package com.quadetec.devvanisanskrit.signin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicInfoViewModel extends ViewModel {

    public MutableLiveData<List<BasicInfoModel>> basicInfo;

    public final MutableLiveData<List<BasicInfoModel>> getBasicInfo(){
        // Only the first call creates the LiveData and enqueues the request. Later calls return
        // the same object without sending another request.
        if (basicInfo == null) {
            basicInfo = new MutableLiveData<>();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<List<BasicInfoModel>> call = apiInterface.getBasicInfoData();

            call.enqueue(new Callback<List<BasicInfoModel>>() {

                @Override
                public void onResponse(Call<List<BasicInfoModel>> call, Response<List<BasicInfoModel>> response) {
                    // Retrofit on Android delivers callbacks on the main thread, which is why
                    // setValue can be used here. body() is null for a non-2xx response, so
                    // observers can receive null.
                    basicInfo.setValue(response.body());
                }

                // Nothing is posted on failure, so the LiveData keeps no value and observers are
                // never called.
                @Override
                public void onFailure(Call<List<BasicInfoModel>> call, Throwable t) {

                }
            });
        }
        return basicInfo;

    }
}
