/*
 * Fetches the FAQ list once per ViewModel through the Retrofit ApiInterface and exposes it as
 * LiveData that observers read through getFaqs.
 */
package com.quadetec.devvanisanskrit.Resources;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQsViewModel extends ViewModel {
    public MutableLiveData faqs = null;

    /**
     * Only the first call builds the LiveData and enqueues the request; later calls return that
     * same instance, so the list is not requested again.
     */
    public final MutableLiveData getFaqs() {
        if (this.faqs == null) {
            this.faqs = new MutableLiveData();

            ApiClient.getClient().create(ApiInterface.class).getFAQsData().enqueue(new Callback<List<FAQsModel>>() {
                @Override
                public final void onResponse(Call<List<FAQsModel>> call, final Response<List<FAQsModel>> response) {

                    faqs.setValue(response.body());
                }

                // A failed request sets no value, so observers are not notified.
                @Override
                public final void onFailure(Call<List<FAQsModel>> call, Throwable th) {
                }
            });
        }
        return this.faqs;
    }

}
