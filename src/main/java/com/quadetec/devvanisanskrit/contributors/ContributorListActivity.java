/*
 * A screen that lists contributors. It first shows any list already stored in MyPersonalData, then
 * requests fresh data through Retrofit. The result, or null on failure, is published into the
 * ContributorViewModel's LiveData, which a ListDataObserver watches while this activity is alive.
 * Navigating up or pressing back restarts MainActivity as the root of a new task, and the options
 * menu offers profile, share and sign-out.
 */
package com.quadetec.devvanisanskrit.contributors;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.ListDataObserver;
import com.quadetec.devvanisanskrit.MainActivity;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContributorListActivity extends AppCompatActivity {


    public RecyclerView recyclerView;
    public List contributors;
    public ProgressBar progressBar;
    public ContributorViewModel viewModel;

    public MyPersonalData preferences;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every existing activity in the task, so
        // MainActivity becomes the only one in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.book_author));
        }

        preferences = new MyPersonalData(this);

        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.my_recycler_view);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        viewModel = new ContributorViewModel();

        //Show the contributor data stored earlier, if there is any
        contributors = preferences.getContributorsList();
        // With no stored list, the progress bar stays visible and no adapter is set here.
        if (contributors != null) {
            progressBar.setVisibility(View.GONE);

            ContributorAdapter adapter = new ContributorAdapter(this,contributors);
            recyclerView.setAdapter(adapter);
        }

        //Request through network to get updated contributor data
        final ContributorViewModel model = viewModel;
        // viewModel was created with new just above, not through a ViewModelProvider. That leaves
        // contributorsData null here on every onCreate, so the request is sent each time,
        // including after a configuration change.
        if (model.contributorsData == null) {
            model.contributorsData = new MutableLiveData();
            ApiClient.getClient().create(ApiInterface.class).getContributorData().enqueue(new Callback<List<ContributorModel>>() {
                @Override
                public void onResponse(Call<List<ContributorModel>> call, Response<List<ContributorModel>> response) {
                    // Retrofit runs these callbacks on the main thread, where setValue is allowed.
                    // A non-success HTTP response makes body() null, so the observer sees null
                    // just as it does on failure.
                    model.contributorsData.setValue(response.body());
                }

                @Override
                public void onFailure(Call<List<ContributorModel>> call, Throwable th) {
                    model.contributorsData.setValue(null);
                }
            });
        }
        // observe binds to this activity's lifecycle, so values reach the observer only while the
        // activity is at least started, and the observer is removed on destroy.
        model.contributorsData.observe(this, new ListDataObserver(this,11));


    }

    @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            int id = item.getItemId();

            // Up navigation behaves like back: MainActivity restarts as the root of a new task.
            if (id == android.R.id.home) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            }
            if (id == R.id.profile) {
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
            }

            if (id == R.id.share) {
                preferences.shareApp();
                return true;
            }
            if (id == R.id.sign_out) {

                preferences.signOut();
                return true;

            }
            return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

}
