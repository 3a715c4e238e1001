/*
 * Shows four overall totals and links to five ranked-list screens. onCreate inflates the stats
 * layout, checks each required view and builds StatsBinding by hand. It then shows any list cached
 * in MyPersonalData at once and queues a network request for fresh data through ApiClient. The
 * view model's statsData is observed with a ListDataObserver, and showStats renders the first list
 * entry. Back and the toolbar Up button both restart MainActivity in a cleared task instead of
 * returning to the previous screen.
 */
package com.quadetec.devvanisanskrit.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBindings;

import com.quadetec.devvanisanskrit.ListDataObserver;
import com.quadetec.devvanisanskrit.MainActivity;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.databinding.NointernetBinding;
import com.quadetec.devvanisanskrit.databinding.StatsBinding;
import com.quadetec.devvanisanskrit.databinding.ToolBarBinding;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

import java.util.List;

public class StatsActivity extends AppCompatActivity
{
    /**
     * Position of the single StatsModel that showStats reads; any further list entries are
     * ignored.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Raw list from personalData.getStatsList(). It is null when nothing is cached, and that
     * decides the first visibility state below.
     */
    public List stats;
    public MyPersonalData personalData;
    public TextView questionsText;
    public StatsViewModel viewModel;
    public TextView usersText;
    public StatsBinding binding;
    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public LinearLayout noInternetLayout;
    public TextView videosText;
    public TextView testsText;

    /**
     * A null or empty list, or a null first entry, leaves the texts unchanged. A non-null first
     * entry that is not a StatsModel fails the cast with ClassCastException.
     */
    public final void showStats(List list)
    {
        if (list != null && (list.size() > 0)) {

            StatsModel statsModel = (StatsModel) list.get(DEFAULT_INDEX);

            if (statsModel != null) {

                // Each total arrives as a string and passes through MyPersonalData.decodeBase64
                // before it is shown.
                this.usersText.setText(MyPersonalData.decodeBase64(statsModel.getTotalUsers()));
                this.testsText.setText(MyPersonalData.decodeBase64(statsModel.getTotalTests()));
                this.videosText.setText(MyPersonalData.decodeBase64(statsModel.getTotalVideos()));
                this.questionsText.setText(MyPersonalData.decodeBase64(statsModel.getTotalQuestions()));
            }
        }
    }

    @Override
    public final void onBackPressed()
    {
        // super.onBackPressed finishes this activity. NEW_TASK together with CLEAR_TASK then
        // removes every activity already in the task, so MainActivity becomes its only screen.
        super.onBackPressed();

        Intent intent = new Intent(this, MainActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        StatsActivity.this.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Bind the layout by hand, failing on the first required view that is missing
        View root = getLayoutInflater().inflate(R.layout.stats, null, false);

        LinearLayout statsLayout = ViewBindings.findChildViewById(root, R.id.contentLinearLayout);
        View noInternetView = ViewBindings.findChildViewById(root, R.id.noInternet);
        ProgressBar loadingBar = ViewBindings.findChildViewById(root, R.id.progressBar);
        View toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar);
        TextView questionsView = ViewBindings.findChildViewById(root, R.id.totalQuestions);
        TextView usersView = ViewBindings.findChildViewById(root, R.id.totalUsers);
        TextView testsView = ViewBindings.findChildViewById(root, R.id.totalTests);
        TextView videosView = ViewBindings.findChildViewById(root, R.id.totalVideos);

        // Resource IDs are never 0, so 0 here means every required view was found. Only the first
        // missing ID in this fixed order is reported. The menu rows and labels are checked for
        // presence only.
        int missingId = 0;
        if (ViewBindings.findChildViewById(root, R.id.sambhag) == null) {
            missingId = R.id.sambhag;
        } else if (ViewBindings.findChildViewById(root, R.id.topdistrict) == null) {
            missingId = R.id.topdistrict;
        } else if (ViewBindings.findChildViewById(root, R.id.topschools) == null) {
            missingId = R.id.topschools;
        } else if (ViewBindings.findChildViewById(root, R.id.contributors) == null) {
            missingId = R.id.contributors;
        } else if (ViewBindings.findChildViewById(root, R.id.toppers) == null) {
            missingId = R.id.toppers;
        } else if (ViewBindings.findChildViewById(root, R.id.stat_tiles) == null) {
            missingId = R.id.stat_tiles;
        } else if (statsLayout == null) {
            missingId = R.id.contentLinearLayout;
        } else if (ViewBindings.findChildViewById(root, R.id.label_questions) == null) {
            missingId = R.id.label_questions;
        } else if (ViewBindings.findChildViewById(root, R.id.label_users) == null) {
            missingId = R.id.label_users;
        } else if (ViewBindings.findChildViewById(root, R.id.label_tests) == null) {
            missingId = R.id.label_tests;
        } else if (ViewBindings.findChildViewById(root, R.id.label_videos) == null) {
            missingId = R.id.label_videos;
        } else if (noInternetView == null) {
            missingId = R.id.noInternet;
        } else if (loadingBar == null) {
            missingId = R.id.progressBar;
        } else if (toolbarView == null) {
            missingId = R.id.toolbar;
        } else if (questionsView == null) {
            missingId = R.id.totalQuestions;
        } else if (usersView == null) {
            missingId = R.id.totalUsers;
        } else if (testsView == null) {
            missingId = R.id.totalTests;
        } else if (videosView == null) {
            missingId = R.id.totalVideos;
        }

        if (missingId != 0) {
            // getResourceName turns the numeric ID into its full resource name, so the message
            // names the view that is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        // The casts assume the root is a RelativeLayout, the noInternet include's root a
        // LinearLayout and the toolbar include a Toolbar; any other type throws ClassCastException
        // here.
        binding = new StatsBinding((RelativeLayout) root, statsLayout,
                new NointernetBinding((LinearLayout) noInternetView), loadingBar,
                new ToolBarBinding((Toolbar) toolbarView), questionsView, usersView, testsView, videosView);
        setContentView(root);

        personalData = new MyPersonalData(this);

        setSupportActionBar(binding.toolbar.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressBar = binding.progressBar;
        usersText = binding.totalUsers;
        testsText = binding.totalTests;
        videosText = binding.totalVideos;
        questionsText = binding.totalQuestions;
        contentLayout = binding.contentLinearLayout;

        noInternetLayout = binding.noInternet.layout;

        // Hidden first, so that it appears only when there is neither cached data nor a network
        // connection.
        noInternetLayout.setVisibility(View.GONE);

        viewModel = new StatsViewModel();
        stats = personalData.getStatsList();

        // With cached data the spinner is hidden and the totals appear at once. Without it, the
        // spinner stays as laid out.
        if (stats != null) {
            progressBar.setVisibility(View.GONE);
            showStats(stats);
        }
        if (stats == null) {

            // No cache and no connection: the no-internet panel replaces the content. No cache but
            // connected: the content stays visible while the request runs.
            if (!personalData.hasNetworkConnection()) {
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            else {
                noInternetLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            noInternetLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        // viewModel was constructed just above, so statsData is always null here and every
        // onCreate, including after rotation, queues a new request. The call runs asynchronously,
        // and StatsCallback receives the view model it belongs to.
        if (viewModel.statsData == null) {
            viewModel.statsData = new MutableLiveData();
            ApiClient.getClient().create(ApiInterface.class).getStatsData().enqueue(new StatsCallback(viewModel));
        }

        // With this activity as lifecycle owner, updates reach the observer only while the
        // activity is active. The 18 is passed to ListDataObserver as is.
        viewModel.statsData.observe(this, new ListDataObserver(this, 18));

        // The numbers given to StatsMenuClickListener pick each row's target screen, in the same
        // order as the rows were checked above.
        findViewById(R.id.sambhag).setOnClickListener(new StatsMenuClickListener(this, 0));
        findViewById(R.id.topdistrict).setOnClickListener(new StatsMenuClickListener(this, 1));
        findViewById(R.id.topschools).setOnClickListener(new StatsMenuClickListener(this, 2));
        findViewById(R.id.contributors).setOnClickListener(new StatsMenuClickListener(this, 3));
        findViewById(R.id.toppers).setOnClickListener(new StatsMenuClickListener(this, 4));

        Intent intent = getIntent();

        intent.getAction();
        intent.getData();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Each handled item returns true to mark the event consumed; any other item goes to the
        // superclass.
        switch (item.getItemId()) {

            case R.id.share: {
                personalData.shareApp();
                return true;
            }
            case R.id.profile: {
                startActivity(new Intent(StatsActivity.this, ProfileActivity.class));
                return true;
            }
            case R.id.sign_out: {
                personalData.signOut();
                return true;
            }
            // Up behaves like Back: MainActivity restarts in a cleared task, and clearing the task
            // also removes this activity.
            case android.R.id.home: {

                Intent intent = new Intent(this, MainActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                StatsActivity.this.startActivity(intent);

                return true;
            }
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Reuses the main menu resource, which must hold the share, profile and sign_out items
        // handled above.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
