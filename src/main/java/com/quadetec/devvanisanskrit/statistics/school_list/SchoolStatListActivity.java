/*
 * Shows the schools of one block as a single-column list. onCreate reads the sambhag, district and
 * block ids and names from the launching intent, titles the toolbar from the names, and shows a
 * cached list for those ids at once if one exists. It then asks SchoolStatViewModel for fresh data
 * and hands the result to a ListDataObserver. The options menu opens the profile, shares the app
 * or signs out.
 */
package com.quadetec.devvanisanskrit.statistics.school_list;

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

import java.util.List;

public class SchoolStatListActivity extends AppCompatActivity {
    /**
     * Each id is an empty string when its extra is absent; all three together form the cache key.
     */
    public String sambhagId, districtId, blockId;
    public String sambhagName, districtName, blockName;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public List schools;
    public SchoolStatViewModel viewModel;
    public MyPersonalData personalData;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_stats_activity);
        personalData = new MyPersonalData(this);

        // A present extra that is null or not a String still leaves the field null, since
        // getString returns null in both cases.
        if (getIntent().hasExtra("sambhagid") && getIntent().getExtras() != null) {
            sambhagId = getIntent().getExtras().getString("sambhagid");
        } else {
            sambhagId = "";
        }
        if (getIntent().hasExtra("sambhagname") && getIntent().getExtras() != null) {
            sambhagName = getIntent().getExtras().getString("sambhagname");
        } else {
            sambhagName = "";
        }

        if (getIntent().hasExtra("districtid") && getIntent().getExtras() != null) {
            districtId = getIntent().getExtras().getString("districtid");
        } else {
            districtId = "";
        }
        if (getIntent().hasExtra("districtname") && getIntent().getExtras() != null) {
            districtName = getIntent().getExtras().getString("districtname");
        } else {
            districtName = "";
        }

        if (getIntent().hasExtra("blockid") && getIntent().getExtras() != null) {
            blockId = getIntent().getExtras().getString("blockid");
        } else {
            blockId = "";
        }
        if (getIntent().hasExtra("blockname") && getIntent().getExtras() != null) {
            blockName = getIntent().getExtras().getString("blockname");
        } else {
            blockName = "";
        }


        //settings toolbar

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Names "B", "D" and "S" give the title "B : D (S)"; with all three missing it reads "
            // :  ()".
            getSupportActionBar().setTitle(blockName + " : " + districtName + " (" + sambhagName + ")");
        }

        progressBar = findViewById(R.id.schoolstat_progressbar);
        recyclerView = findViewById(R.id.schoolstat_jsonlist);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Stays hidden until a list is available, so the progress bar shows alone while nothing is
        // cached.
        recyclerView.setVisibility(View.GONE);//initially invisible
        // Built directly rather than through a ViewModelProvider, so each onCreate, rotation
        // included, gets an instance with no liveData and so starts a new request.
        viewModel = new SchoolStatViewModel();
        // Ids "3", "7" and "12" give the key "schoolstats3_7_12_16".
        schools = personalData.getSchoolsList("schoolstats" + sambhagId + "_" + districtId + "_" + blockId + "_16");
        // Null means nothing is cached; the list stays hidden and the progress bar visible until
        // the observer is called.
        if (schools != null) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            SchoolStatListAdapter adapter = new SchoolStatListAdapter(this, schools);
            recyclerView.setAdapter(adapter);
        }

        // The request gets the encoded block id while the cache key uses it raw. A null result
        // keeps the cached list and hides the progress bar; a list is cached under the same key.
        viewModel.getSchoolStats(personalData.encodeBase64(blockId)).observe(this, new ListDataObserver(this, 22));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_profile) {

            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_share) {
            personalData.shareApp();
            return true;
        }
        if (id == R.id.action_logout) {
            personalData.signOut();
            return true;
        }


        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return true;
    }

}
