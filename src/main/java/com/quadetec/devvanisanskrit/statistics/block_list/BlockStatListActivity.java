package com.quadetec.devvanisanskrit.statistics.block_list;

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
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.statistics.district_list.DistrcitListActivity;

import java.util.List;

/**
 * Lists the blocks of one district with their statistics. A cached list shows first and is
 * replaced when the server answers.
 */
public class BlockStatListActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public BlockStatViewModel viewModel;

    public String sambhagId, sambhagName, districtId, districtName;

    public MyPersonalData personalData;
    public List blocks;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // DistrcitListActivity rebuilds its list from these extras. Without them its sambhag id
        // and name fall back to "" and it loads a different list.
        startActivity(new Intent(BlockStatListActivity.this, DistrcitListActivity.class)
                .putExtra("sambhagid", sambhagId)
                .putExtra("sambhagname", sambhagName)
        );


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personlist);

        personalData = new MyPersonalData(this);

        //get sambhag and district from intent
        Bundle bundle;
        bundle = getIntent().getExtras();
        // Each extra falls back to "" when it is missing or there are no extras. The cache key and
        // the title are then built from "".
        sambhagId = (getIntent().hasExtra("sambhagid") && bundle != null) ?
                bundle.getString("sambhagid") : "";
        sambhagName = (getIntent().hasExtra("sambhagname") && bundle != null) ?
                bundle.getString("sambhagname") : "";
        districtId = (getIntent().hasExtra("districtid") && bundle != null) ?
                bundle.getString("districtid") : "";
        districtName = (getIntent().hasExtra("districtname") && bundle != null) ?
                bundle.getString("districtname") : "";


        ///toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(districtName + " (" + sambhagName + ")");
        }

        //View Items

        progressBar = findViewById(R.id.loadingPb);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setVisibility(View.GONE);


        viewModel = new BlockStatViewModel();

        final BlockStatListAdapter adapter;

        //cached list is shown until the server answers
        blocks = personalData.getBlocksList("blocksstats" + sambhagId + "_" + districtId + "_16");
        // The key joins the sambhag and district ids. For example, sambhag "3" and district "7"
        // give "blocksstats3_7_16". The save below uses the same key, so the two must change
        // together.
        if (blocks != null) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            adapter = new BlockStatListAdapter(
                    BlockStatListActivity.this,blocks,
                    sambhagId,sambhagName,districtId,districtName
            );
            recyclerView.setAdapter(adapter);
        }


        // The request carries the Base64-encoded district id, while the cache key above uses the
        // plain id.
        String encodedDistrictId = personalData.encodeBase64(districtId);
        // The request goes out only while blockStats is unset, which means once per view model
        // instance.
        if (viewModel.blockStats == null) {
            viewModel.blockStats = new MutableLiveData<>();
            ApiClient.getClient().create(ApiInterface.class).getBlockStatData(encodedDistrictId)
                    .enqueue(new BlockStatViewModel$1(viewModel));
        }
        // A null list only hides the progress bar, so the cached list stays on screen. Each fresh
        // answer overwrites the cache, so the next visit opens with it.
        viewModel.blockStats.observe(this, new ListDataObserver(this, 19));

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

        // The Up button opens the district list with the same sambhag extras that onBackPressed
        // sends.
        if (id == android.R.id.home) {
            startActivity(new Intent(BlockStatListActivity.this, DistrcitListActivity.class)
                    .putExtra("sambhagid", sambhagId)
                    .putExtra("sambhagname", sambhagName)
            );
            return true;

        } else if (id == R.id.action_profile) {
            startActivity(new Intent(BlockStatListActivity.this, ProfileActivity.class));
            return true;

        } else if (id == R.id.action_share) {
            personalData.shareApp();
            return true;

        } else if (id == R.id.action_logout) {
            personalData.signOut();
            return true;

        }else{
            return super.onOptionsItemSelected(item);
        }

    }
}
