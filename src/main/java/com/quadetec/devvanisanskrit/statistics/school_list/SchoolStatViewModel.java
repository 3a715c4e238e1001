/*
 * Starts the school-statistics request once per instance and exposes its result as LiveData.
 */
package com.quadetec.devvanisanskrit.statistics.school_list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quadetec.devvanisanskrit.Resources.SchoolsModel;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.util.List;

public class SchoolStatViewModel extends ViewModel {
    public MutableLiveData liveData;


    public final MutableLiveData getSchoolStats(String blockId){
        // Only the first call enqueues a request; later calls return the same LiveData and ignore
        // their blockId, even a different one.
        if(liveData == null){
            liveData = new MutableLiveData<List<SchoolsModel>>();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.getSchoolStatData(blockId).enqueue(new SchoolStatCallback(this));
        }
        return liveData;
    }
}
