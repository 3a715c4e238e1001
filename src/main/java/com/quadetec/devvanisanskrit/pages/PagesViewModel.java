package com.quadetec.devvanisanskrit.pages;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class PagesViewModel extends ViewModel {

    //Holds the fetched pages, created on the first fetch
    public MutableLiveData<List<PagesModel>> pageLiveData;

    //Function that will fetch fresh data, when pageLiveData is null
    public MutableLiveData<List<PagesModel>> fetchPages(Integer pageNumber, String type) {

        //Check if pageLiveData is null
        //If it is just create it otherwise return the value of pageLiveData
        if (pageLiveData == null) {
            // Only the first call sends a request. Later calls ignore pageNumber and type and
            // return the same LiveData, so every new page needs a new instance.
            pageLiveData = new MutableLiveData<>();
            //Create new ApiInterface and enqueue a Callback that sets the response body
            Retrofit retrofit = ApiClient.getClient();
            ApiInterface apiInterface = retrofit.create(ApiInterface.class);

            Call<List<PagesModel>> call = apiInterface.getPages(pageNumber, type);

            call.enqueue(new PagesCallback(this));
        }
        return pageLiveData;
    }

}
