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

/**
 * Shows the total users, tests, videos and questions. Cached totals are shown at once, and a fresh
 * request is started on every create.
 */
public class StatsActivity extends AppCompatActivity
{
    public static final int DEFAULT_INDEX = 0;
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
     * Uses only the first element of the list. A null or empty list, or a null first element,
     * leaves the text views as they are. Each count arrives Base64-encoded and is decoded before
     * display.
     */
    public final void showStats(List list)
    {
        if (list != null && (list.size() > 0)) {

            StatsModel statsModel = (StatsModel) list.get(DEFAULT_INDEX);

            if (statsModel != null) {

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
        super.onBackPressed();

        // Back and Up both restart MainActivity with NEW_TASK and CLEAR_TASK. This empties the
        // back stack, so MainActivity becomes the only activity in the task.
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

        // Views that are kept below are looked up once here and reused. The other ids are only
        // checked for presence.
        LinearLayout statsLayout = ViewBindings.findChildViewById(root, 2131362000);
        View noInternetView = ViewBindings.findChildViewById(root, 2131362255);
        ProgressBar loadingBar = ViewBindings.findChildViewById(root, 2131362317);
        View toolbarView = ViewBindings.findChildViewById(root, 2131362496);
        TextView questionsView = ViewBindings.findChildViewById(root, 2131362501);
        TextView usersView = ViewBindings.findChildViewById(root, 2131362502);
        TextView testsView = ViewBindings.findChildViewById(root, 2131362503);
        TextView videosView = ViewBindings.findChildViewById(root, 2131362504);

        // Stays 0 when every view exists. 0 is never a valid resource id, so it means nothing is
        // missing.
        int missingId = 0;
        // The order of these checks decides which id is reported when several views are absent.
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
        } else if (ViewBindings.findChildViewById(root, 2131361947) == null) {
            missingId = 2131361947;
        } else if (statsLayout == null) {
            missingId = 2131362000;
        } else if (ViewBindings.findChildViewById(root, 2131362120) == null) {
            missingId = 2131362120;
        } else if (ViewBindings.findChildViewById(root, 2131362121) == null) {
            missingId = 2131362121;
        } else if (ViewBindings.findChildViewById(root, 2131362122) == null) {
            missingId = 2131362122;
        } else if (ViewBindings.findChildViewById(root, 2131362123) == null) {
            missingId = 2131362123;
        } else if (noInternetView == null) {
            missingId = 2131362255;
        } else if (loadingBar == null) {
            missingId = 2131362317;
        } else if (toolbarView == null) {
            missingId = 2131362496;
        } else if (questionsView == null) {
            missingId = 2131362501;
        } else if (usersView == null) {
            missingId = 2131362502;
        } else if (testsView == null) {
            missingId = 2131362503;
        } else if (videosView == null) {
            missingId = 2131362504;
        }

        if (missingId != 0) {
            // Throws before setContentView, so a layout lacking any of these views fails at
            // startup rather than at first use.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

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

        // Hidden by default. It is shown below only when there is no cache and no connection.
        noInternetLayout.setVisibility(View.GONE);

        viewModel = new StatsViewModel();
        stats = personalData.getStatsList();

        // Cached stats are displayed at once and the spinner is hidden. Without a cache, the
        // spinner is left as the layout sets it.
        if (stats != null) {
            progressBar.setVisibility(View.GONE);
            showStats(stats);
        }
        // With a cache, the content stays visible even offline. The offline notice needs both no
        // cache and no connection.
        if (stats == null) {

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

        // viewModel was just created above, so statsData is always null here and the request is
        // sent on every onCreate.
        if (viewModel.statsData == null) {
            viewModel.statsData = new MutableLiveData();
            // The callback stores the response body into statsData.
            ApiClient.getClient().create(ApiInterface.class).getStatsData().enqueue(new StatsViewModel$1(viewModel));
        }

        viewModel.statsData.observe(this, new ListDataObserver(this, 18));

        // These indexes must match the cases in StatsMenuClickListener. Index 4 reaches its
        // default branch.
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
        // Returning true marks the item as handled, so the superclass does not see it.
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
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
