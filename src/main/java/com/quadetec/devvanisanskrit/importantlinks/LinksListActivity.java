/*
 * Screen for the important links list: sets up the toolbar, a vertical RecyclerView and a progress
 * bar, then shows any stored list right away. It also sends a request whose LinksCallback writes
 * into the view model's liveData, which a ListDataObserver watches. Back and Up both restart
 * MainActivity as the only task, and the other menu items open the profile, share the app or sign
 * out.
 */
package com.quadetec.devvanisanskrit.importantlinks;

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

public class LinksListActivity extends AppCompatActivity {
    public LinksViewModel viewModel;
    public ProgressBar progressBar;

    public RecyclerView recyclerView;
    public List links;
    public MyPersonalData personalData;

    /**
     * super.onBackPressed finishes this screen, then MainActivity is started with NEW_TASK and
     * CLEAR_TASK, so it becomes the root of a fresh task instead of the previous stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // Toolbar code
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        personalData = new MyPersonalData(this);
        progressBar = findViewById(R.id.progress_bar);

        recyclerView = findViewById(R.id.recycler_view);
        // Item changes never resize the RecyclerView itself, so it can skip remeasuring.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Built directly, not taken from a ViewModelProvider, so a new instance with null liveData
        // exists on every onCreate.
        viewModel = new LinksViewModel();

        // A stored list is shown at once and the spinner hidden. With none, the progress bar stays
        // until the request ends.
        links = personalData.getLinksList();
        if (links != null) {
            progressBar.setVisibility(View.GONE);
            LinksAdapter adapter = new LinksAdapter(this, links);
            recyclerView.setAdapter(adapter);
        }
        // Because the view model is always new here, this is true on each onCreate, including
        // after a rotation, so the request is sent every time.
        if (viewModel.liveData == null) {
            viewModel.liveData = new MutableLiveData<>();
            // load list from retrofit api
            ApiClient.getClient().create(ApiInterface.class).getLinksData().enqueue(new LinksCallback(viewModel));
        }
        // Each delivered list is cached and builds a new adapter instead of updating the old one.
        // The posted value must be a List.
        viewModel.liveData.observe(this, new ListDataObserver(this, 12));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up behaves like Back: MainActivity is restarted as the root of a cleared task.
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_profile) {
            startActivity(new Intent(LinksListActivity.this, ProfileActivity.class));
            return true;
        } else if (id == R.id.action_share) {
            personalData.shareApp();
            return true;
        } else if (id == R.id.action_sign_out) {
            personalData.signOut();
            return true;
        }

        // Ids not matched above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
