package com.quadetec.devvanisanskrit.statistics.sambhag_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.ListDataObserver;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.Resources.SambhagModel;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.statistics.StatsActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the sambhag list. It shows any locally stored copy first, then replaces it with the server
 * result.
 */
public class SambhagListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SambhagViewModel viewModel;
    public List<SambhagModel> list;
    public MyPersonalData myPersonalData;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this screen. Starting StatsActivity makes back always land
        // there rather than on the previous screen.
        startActivity(new Intent(this, StatsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview);
        myPersonalData = new MyPersonalData(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressBar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // The list stays hidden and the progress bar shows until a cached or fetched list is
        // available.
        recyclerView.setVisibility(View.GONE);

        viewModel = new SambhagViewModel();
        // The stored list is shown right away, so the screen is filled before the network call
        // returns.
        list = myPersonalData.getSambhagList();
        if (list != null) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            SambhagListAdapter sambhagListAdapter = new SambhagListAdapter(SambhagListActivity.this, list);
            recyclerView.setAdapter(sambhagListAdapter);
        }

        SambhagViewModel sambhagViewModel = viewModel;
        // Request the list from the server only once per view model
        if (sambhagViewModel.sambhags == null) {
            sambhagViewModel.sambhags = new MutableLiveData<>();
            // enqueue runs the request in the background and returns at once. The observer below
            // draws the result.
            ApiClient.getClient().create(ApiInterface.class).getSambhagData().enqueue(new Callback<List<SambhagModel>>() {
                @Override
                public void onResponse(Call<List<SambhagModel>> call, Response<List<SambhagModel>> response) {
                    // Retrofit delivers callbacks on the Android main thread, so setValue is
                    // allowed here.
                    sambhagViewModel.sambhags.setValue(response.body());
                }

                // On failure null is posted. The screen keeps the cached list and hides the
                // progress bar.
                @Override
                public void onFailure(Call<List<SambhagModel>> call, Throwable t) {
                    sambhagViewModel.sambhags.setValue(null);
                }
            });
        }
        // The observer is tied to this activity's lifecycle. Each new value is cached as
        // "sambhagdata_16" and replaces the adapter, and with it the cached list shown earlier.
        sambhagViewModel.sambhags.observe(this, new ListDataObserver(this, 21));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            startActivity(new Intent(this, StatsActivity.class));
            return true;
        } else if (id == R.id.profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        } else if (id == R.id.share) {
            myPersonalData.shareApp();
            return true;
        } else if (id == R.id.logout) {
            myPersonalData.signOut();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
}
