/*
 * Reacts to a month chosen in the leaderboard spinner by working directly on fields of
 * ToppersListActivity and its TopperViewModel. Each call replaces viewModel.toppersLiveData,
 * starts a toppers request for the chosen month with a ToppersCallback bound to that live data,
 * and observes it with the activity as lifecycle owner.
 */
package com.quadetec.devvanisanskrit.leaderboard;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.lifecycle.MutableLiveData;

import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.util.List;

import retrofit2.Call;

/**
 * On each month choice, shows any stored toppers first, then fetches that month and swaps in the
 * result.
 */
class MonthSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ToppersListActivity activity;
    public final Spinner spinner;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        Log.d("MIK q", "" + spinner.getSelectedItem().toString());
        // The position argument is not used; the month comes from the spinner's current selection.
        String month_selected = "" + spinner.getSelectedItem();

        // Stored toppers give immediate content, which the fetched list then replaces.
        if (activity.toppers != null) {
            activity.progressBar.setVisibility(View.GONE);
            activity.adapter = new TopperAdapter(activity, activity.toppers);
            activity.recyclerView.setAdapter(activity.adapter);
        }

        // ---fetch the toppers accorrding to month selected
        TopperViewModel viewModel = activity.viewModel;
        Log.d("MIK link", "..." + month_selected);
        // Each selection adds a new live data and observer. The callback keeps this instance and
        // drops its reply once a later selection has replaced it.
        viewModel.toppersLiveData = new MutableLiveData<>();
        Log.d("MIK abcd", "..." + month_selected);
        // The spinner's decoded display text is sent as the month parameter.
        Call<List<TopperModel>> toppers_call = ApiClient.getClient().create(ApiInterface.class).getToppersData(month_selected);
        Log.d("MIK link", toppers_call.request().url().toString());
        // The callback must be built after the new live data is assigned, because its constructor
        // captures viewModel.toppersLiveData; built earlier, it would hold the previous month's
        // live data and drop its own reply.
        toppers_call.enqueue(new ToppersCallback(viewModel));
        // The observer is tied to the activity's lifecycle, and the progress bar is hidden for
        // every value, including null.
        viewModel.toppersLiveData.observe(activity, topperList -> {
            activity.progressBar.setVisibility(View.GONE);
            // A failed reply, or one without a body, keeps the shown and the stored toppers.
            if (topperList == null) return;
            // Stored for the next selection, under the key that onCreate reads.
            activity.personalData.saveList("toppers" + activity.filter + "_16", (List) topperList);
            // A new adapter is built for each accepted reply rather than updating the old one, so
            // the shown rows are exactly the fetched list.
            activity.adapter = new TopperAdapter(activity, (List) topperList);
            activity.recyclerView.setAdapter(activity.adapter);
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public MonthSelectedListener(ToppersListActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }
}
