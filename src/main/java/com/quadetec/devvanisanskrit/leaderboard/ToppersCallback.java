/*
 * Guards each toppers request against stale replies by remembering, at construction, which live
 * data was current.
 */
package com.quadetec.devvanisanskrit.leaderboard;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the body, or null on a failure, to the toppersLiveData of the month it was asked for. A
 * reply for a month that a later selection has replaced is dropped.
 */
class ToppersCallback implements Callback<List<TopperModel>> {
    public final TopperViewModel viewModel;
    /**
     * Captured in the constructor, so the caller must assign the month's new toppersLiveData
     * before building this callback.
     */
    public final MutableLiveData liveData;
    @Override
    public void onResponse(Call call, Response response) {
       // Identity comparison: after a newer selection replaces viewModel.toppersLiveData, this
       // reply no longer matches and nothing is set.
       if (liveData == viewModel.toppersLiveData) liveData.setValue((List)response.body());
    }
    @Override
    public void onFailure(Call call, Throwable t) {
        Log.d("MIK F", "" + t.getMessage());
        if (liveData == viewModel.toppersLiveData) liveData.setValue(null);
    }
    public ToppersCallback(TopperViewModel viewModel) {
        this.viewModel = viewModel;
        this.liveData = viewModel.toppersLiveData;
    }
}
