/*
 * Leaderboard screen: onCreate sets the toolbar and title, a vertical RecyclerView and the
 * progress bar, and reads a stored toppers list. onCreateOptionsMenu inflates the menu, requests
 * the month list, and fills a Spinner held in the menu when months arrive, attaching a
 * MonthSelectedListener. This work lives in the menu callback because the spinner only exists once
 * the menu is inflated. Back and Up just finish the screen, returning to whatever started it.
 */
package com.quadetec.devvanisanskrit.leaderboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class ToppersListActivity extends AppCompatActivity {
    /**
     * Always empty, so the stored list key built in onCreate is always "toppers_16".
     */
    public final String filter = "";
    public RecyclerView recyclerView;
    public TopperViewModel viewModel;
    public List toppers;
    public TopperAdapter adapter;
    public ProgressBar progressBar;
    public static final int initialIndex = 0;
    public MyPersonalData personalData;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_toppers_list));
        }

        personalData = new MyPersonalData(this);

        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        viewModel = new TopperViewModel();

        // "toppers" + "" + "_16" gives the key "toppers_16".
        toppers = personalData.getToppersList("toppers" + filter + "_16");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toppers, menu);

        // Created directly each time the menu is built, so monthLiveData starts null and the month
        // request is sent again whenever onCreateOptionsMenu runs.
        TopperMonthViewModel monthViewModel = new TopperMonthViewModel();
        if (monthViewModel.monthLiveData == null) {
            monthViewModel.monthLiveData = new MutableLiveData<>();
            ApiClient.getClient().create(ApiInterface.class).getToppersMonthData().enqueue(new TopperMonthCallback(monthViewModel));
        }
        // Observed with the activity as lifecycle owner, so updates arrive only while it is
        // started and the observer is dropped on destroy; the lambda keeps the inflated menu to
        // reach the spinner.
        monthViewModel.monthLiveData.observe(this, months -> {
            List monthList = (List) months;
            // Without months nothing can be chosen: only the progress bar is hidden.
            if (monthList == null) { progressBar.setVisibility(View.GONE); return; }
            // menu_toppers must give this item a Spinner as its action view, or the cast fails.
            Spinner spinner = (Spinner) menu.findItem(R.id.spinner_menu_item).getActionView();

            ArrayList<String> toppermonth_list = new ArrayList<>();
            // Labels keep the order of monthList, so spinner index i corresponds to element i of
            // the received list.
            for(int i=0; i<monthList.size(); i++) {
                String toppermonth = ((TopperMonthModel)monthList.get(i)).getToppermonth();
                toppermonth_list.add(personalData.decodeBase64(toppermonth));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, toppermonth_list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new MonthSelectedListener(this, spinner));

        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_profile:
                startActivity(new Intent(ToppersListActivity.this, ProfileActivity.class));
                return true;
            case R.id.action_share:
                personalData.shareApp();
                return true;
            case R.id.action_sign_out:
                personalData.signOut();
                return true;
            // Consumed here; choosing a month is handled by the spinner's own listener, not by
            // menu selection.
            case R.id.spinner_menu_item:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
