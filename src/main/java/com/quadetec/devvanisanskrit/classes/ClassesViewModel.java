/*
 * Starts a single Retrofit request for the class list on the first call to getClasses and hands
 * back a LiveData that receives the response body. Later calls return the same LiveData without
 * starting another request.
 */
package com.quadetec.devvanisanskrit.classes;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassesViewModel extends ViewModel {

    public MutableLiveData<List<ClassesModel>> classes;

    public final MutableLiveData getClasses() {
        // Only the first call builds the LiveData and enqueues the request; the null check keeps
        // repeat calls from fetching again.
        if(classes == null) {
            classes = new MutableLiveData<List<ClassesModel>>();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<List<ClassesModel>> call = apiInterface.getClassesData();

            call.enqueue(new Callback<List<ClassesModel>>() {
                @Override
                public final void onResponse(Call<List<ClassesModel>> call, Response<List<ClassesModel>> response) {
                    // Retrofit's Android callbacks run on the main thread, so setValue is allowed
                    // here; for an unsuccessful HTTP status body() is null, and observers get
                    // null.
                    classes.setValue(response.body());
                }

                @Override
                public final void onFailure(Call<List<ClassesModel>> call, Throwable t) {
                }
            });

        }

        return classes;
    }
}
