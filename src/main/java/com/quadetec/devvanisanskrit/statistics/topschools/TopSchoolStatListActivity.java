package com.quadetec.devvanisanskrit.statistics.topschools;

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
import com.quadetec.devvanisanskrit.statistics.StatsActivity;
import com.quadetec.devvanisanskrit.statistics.school_list.SchoolStatViewModel;

import java.util.List;

public class TopSchoolStatListActivity extends AppCompatActivity {

    public MyPersonalData personalData;
    public List topSchools;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public SchoolStatViewModel schoolStatViewModel;

    /**
     * Back always lands on a fresh StatsActivity, whatever was below this screen on the back
     * stack.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, StatsActivity.class));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow does the same as back.
        if (itemId == android.R.id.home) {
            finish();
            startActivity(new Intent(this, StatsActivity.class));
            return true;
        } else if (itemId == R.id.menu_my_profile) {
            // Profile opens on top without finishing this screen, so back from it returns here.
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        } else if (itemId == R.id.menu_share_this_app) {
            personalData.shareApp();
            return true;
        } else if (itemId == R.id.menu_sign_out) {
            personalData.signOut();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_school_stat_list);
        personalData = new MyPersonalData(this);

        Toolbar toolbar = findViewById(R.id.toolbar_top_school_stat);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.top_school_statistics));
        }

        progressBar = findViewById(R.id.top_school_stat_progressbar);

        recyclerView = (RecyclerView) findViewById(R.id.top_schools_stat_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Kept hidden until a list is available, either cached or fetched.
        recyclerView.setVisibility(View.GONE);

        schoolStatViewModel = new SchoolStatViewModel();
        // Show the cached list right away, if there is one
        topSchools = personalData.getSchoolsList("schoolhigstats_16");
        // With no cached list, the list stays hidden and the progress bar stays visible until the
        // observer below gets data.
        if (topSchools != null) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            TopSchoolStatListAdapter topSchoolStatListAdapter = new TopSchoolStatListAdapter(this, topSchools);
            recyclerView.setAdapter(topSchoolStatListAdapter);
        }
        // Each non-null emission is cached as "schoolhigstats_16" and replaces the cached list
        // with a new adapter. Null emissions only hide the progress bar, so the cached list stays
        // on screen.
        schoolStatViewModel.getSchoolStats("").observe(this, new ListDataObserver(this, 24));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it's present.
        getMenuInflater().inflate(R.menu.default_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
}
