package com.quadetec.devvanisanskrit.statistics.district_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.ListDataObserver;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.statistics.sambhag_list.SambhagListActivity;

import java.util.List;

/**
 * Lists the districts of one sambhag. A cached list shows first and is replaced when the server
 * answers.
 */
public class DistrcitListActivity extends AppCompatActivity {

    public MyPersonalData personalData;

    public List districts;

    public String sambhagId, sambhagName;

    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public DisStatViewModel viewModel;


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(DistrcitListActivity.this, SambhagListActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personlist);

        personalData = new MyPersonalData(this);

        //get sambhag from intent
        Bundle bundle;
        bundle = getIntent().getExtras();
        // A missing extra falls back to "", and that value then keys the cache and titles the
        // toolbar.
        sambhagId = (getIntent().hasExtra("sambhagid") && bundle != null) ?
                bundle.getString("sambhagid") : "";
        sambhagName = (getIntent().hasExtra("sambhagname") && bundle != null) ?
                bundle.getString("sambhagname") : "";


        ///toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(sambhagName);
        }

        //View Items

        progressBar = findViewById(R.id.loadingPb);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setVisibility(View.GONE);


        viewModel = new DisStatViewModel();

        final DistrcitListAdapter adapter;

        //cached list is shown until the server answers
        districts = personalData.getDistrictsList("distrcitstats" + sambhagId + "_16");
        // For example, sambhag "3" gives the key "distrcitstats3_16". The save below must use the
        // same key.
        if (districts != null) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            adapter = new DistrcitListAdapter(
                    DistrcitListActivity.this, districts, sambhagId, sambhagName);
            recyclerView.setAdapter(adapter);
        }

        // The request sends the Base64-encoded sambhag id, while the cache key uses the plain one.
        // A null list only hides the progress bar, so the cached list stays visible. Each fresh
        // answer replaces the cache for the next visit.
        viewModel.loadDistrictStats(
                personalData.encodeBase64(sambhagId)
        ).observe(this, new ListDataObserver(this, 20));

    }


    //Menu
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.homemenu, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // The Up button goes to the sambhag list, just as onBackPressed does.
        if (id == android.R.id.home) {
            startActivity(new Intent(DistrcitListActivity.this, SambhagListActivity.class));
            return true;

        } else if (id == R.id.action_profile) {
            startActivity(new Intent(DistrcitListActivity.this, ProfileActivity.class));
            return true;

        } else if (id == R.id.action_share) {
            personalData.shareApp();
            return true;

        } else if (id == R.id.action_logout) {
            personalData.signOut();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }

    }
}
