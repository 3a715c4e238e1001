package com.quadetec.devvanisanskrit.statistics.topdistrcits;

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
import com.quadetec.devvanisanskrit.Resources.DistrictsModel;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.statistics.StatsActivity;
import com.quadetec.devvanisanskrit.statistics.district_list.DisStatViewModel;

import java.util.List;

/**
 * Shows the top districts. It shows the locally stored list first, then the list loaded through
 * DisStatViewModel.
 */
public class TopDistrcitListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public DisStatViewModel viewModel;
    public List<DistrictsModel> list;
    public MyPersonalData myPersonalData;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this screen. Starting StatsActivity sends back to the stats
        // screen every time.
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
            getSupportActionBar().setTitle(getResources().getString(R.string.top_districts));
        }

        progressBar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // Hidden until a list is available, so an empty grid is never shown under the progress
        // bar.
        recyclerView.setVisibility(View.GONE);

        viewModel = new DisStatViewModel();
        // This key must match the key the list was stored under. Otherwise null comes back and
        // only the network result is shown.
        list = myPersonalData.getDistrictsList("topdisstats16");
        if (list != null) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            TopDistrcitListAdapter topDistrcitListAdapter = new TopDistrcitListAdapter(TopDistrcitListActivity.this, list);
            recyclerView.setAdapter(topDistrcitListAdapter);
        }

        // Each list emitted after this is cached as "topdisstats16" and replaces the adapter
        // built from the cached list. The observer stops with this activity's lifecycle.
        viewModel.loadDistrictStats("").observe(this, new ListDataObserver(this, 23));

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
