package com.quadetec.devvanisanskrit.statistics.district_list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quadetec.devvanisanskrit.Resources.DistrictsModel;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.util.List;

public class DisStatViewModel extends ViewModel {

    public MutableLiveData<List<DistrictsModel>> districtStats;


    /**
     * Sends the request only on the first call. Later calls return the same LiveData and ignore
     * sambhagId. The caller passes the id already Base64-encoded.
     */
    public final MutableLiveData<List<DistrictsModel>> loadDistrictStats(String sambhagId) {

        if (districtStats == null) {
            districtStats = new MutableLiveData<>();

            ApiClient.getClient().create(ApiInterface.class).getStatDistrictData(sambhagId)
                    .enqueue(new DisStatViewModel$1(this));
        }
        return districtStats;
    }

}
