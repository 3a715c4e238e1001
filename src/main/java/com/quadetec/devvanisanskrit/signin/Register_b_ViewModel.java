/*
 * Sends the second registration step's nine fields through ApiInterface.addreg2 and exposes the
 * server's reply as LiveData. The request is enqueued only on the first registerUser call, while
 * resultLiveData is still null; later calls on the same ViewModel return that same LiveData and
 * send nothing, whatever arguments they carry.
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

public class Register_b_ViewModel extends ViewModel {
    public MutableLiveData<List<ResultSignInModel>> resultLiveData;

    public MutableLiveData<List<ResultSignInModel>> registerUser(String userType, String userName, String gender, String classId, String email, String districtId, String blockId, String schoolId, String phoneNumber) {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<List<ResultSignInModel>>();

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<List<ResultSignInModel>> call = apiService.addreg2(userType, userName, gender, classId, email, districtId, blockId, schoolId, phoneNumber);
            call.enqueue(new Callback<List<ResultSignInModel>>() {

                @Override
                public void onResponse(Call<List<ResultSignInModel>> call, Response<List<ResultSignInModel>> response) {

                    // Retrofit runs this callback on the Android main thread, which setValue
                    // requires.
                    resultLiveData.setValue(response.body());

                }

                // A network failure hands observers null, as a non-2xx reply does.
                @Override
                public void onFailure(Call<List<ResultSignInModel>> call, Throwable t) {
                    resultLiveData.setValue(null);

                }
            });

        }
        return resultLiveData;
    }

}
