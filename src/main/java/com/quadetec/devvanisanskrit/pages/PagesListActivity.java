/*
 * Shows a paged list for a type taken from the launching intent, and uses that type to pick the
 * title and one or two grid columns. A list cached in MyPersonalData is shown at once, then the
 * first page is fetched through PagesViewModel and handed to ListDataObserver. Scrolling to the
 * last row requests the next page, appends it to the same list, notifies the adapter and saves the
 * whole list under the key the cache was read from. The fields loading, itemCount and pageNumber
 * carry state between these steps and decide when the next request may start.
 */
package com.quadetec.devvanisanskrit.pages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quadetec.devvanisanskrit.ListDataObserver;
import com.quadetec.devvanisanskrit.MainActivity;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

import java.util.List;

public class PagesListActivity extends AppCompatActivity {

    /**
     * Holds the rows on screen; next pages are appended to it, and its last index decides when
     * scrolling fetches more.
     */
    public List pages;
    public PagesViewModel viewModel;
    public MyPersonalData personalData;
    public PagesAdapter pagesAdapter;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Defaults to 0, so the first fetch asks for page 0, and it grows by one for each next-page
     * request.
     */
    public int pageNumber;
    /**
     * Size of the last non-empty page received; more pages are requested only while it is at least
     * page_size.
     */
    public int itemCount = 0;
    /**
     * True while a next-page request is outstanding, and left true once a page comes back short,
     * which stops paging for this screen.
     */
    public boolean loading = false;
    /**
     * Stays empty when the intent has no typevalue extra; the extra's value itself can be null,
     * hence the null checks below.
     */
    public String type = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After super.onBackPressed() the two flags clear the task, so MainActivity opens as its
        // only activity.
        Intent intent = new Intent(PagesListActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view_page);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        personalData = new MyPersonalData(this);

        Bundle receivedValues = getIntent().getExtras();
        if (receivedValues != null && getIntent().hasExtra("typevalue")) {
            type = receivedValues.getString("typevalue");
        }

        // "smile" and "sandesh" get their own titles; any other type, including null or empty,
        // uses the general pages title.
        if (type != null && type.equals("smile")) {
            getSupportActionBar().setTitle(getResources().getString(R.string.smile_title));
        } else if (type != null && type.equals("sandesh")) {
            getSupportActionBar().setTitle(getResources().getString(R.string.sandesh_title));
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.pages_title));
        }

        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        //recycler view
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager;
        // Two columns for "smile", one otherwise; both are GridLayoutManager, which extends
        // LinearLayoutManager, so the cast in onScrolled holds.
        if (type != null && type.equals("smile")) {
            layoutManager = new GridLayoutManager(this, 2);
        } else {
            layoutManager = new GridLayoutManager(this, 1);
        }
        recyclerView.setLayoutManager(layoutManager);

        //Initialise the ViewModel
        viewModel = new PagesViewModel();
        //Obtain the list from MyPersonalData
        pages = personalData.getPagesList("pagelist" + type + "_16");

        // With no cached list the progress bar stays visible and no adapter is set here.
        if (pages != null) {
            progressBar.setVisibility(View.GONE);
            pagesAdapter = new PagesAdapter(PagesListActivity.this, pages, type);
            recyclerView.setAdapter(pagesAdapter);
        }

        //Fetching fresh data
        // The first page replaces the list on screen and is saved under the same key for the
        // next launch; itemCount takes its size, so scrolling fetches more only once it reaches
        // page_size.
        viewModel.fetchPages(pageNumber, type)
                .observe(this, new ListDataObserver(this, 14));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView v, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView v, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) v.getLayoutManager();
                // No request starts while one is in flight or when the last page held fewer than
                // page_size rows; if page_size were 10 and the first page held 7, scrolling would
                // never fetch more.
                if (!loading && itemCount >= getResources().getInteger(R.integer.page_size)) {
                    if (layoutManager != null) {
                        // Last completely visible child
                        int position = layoutManager.findLastCompletelyVisibleItemPosition();
                        // Fires only when the last row is fully visible; with 20 rows that is
                        // position 19.
                        if (position == pages.size() - 1) {
                            progressBar.setVisibility(View.VISIBLE);
                            loading = true;
                            // A fresh PagesViewModel is used because fetchPages starts a request
                            // only while its LiveData is null, so the activity's viewModel would
                            // hand back the first page again.
                            pageNumber++;
                            //Loading next page
                            new PagesViewModel().fetchPages(pageNumber, type)
                                    .observe(PagesListActivity.this, pagesModelList -> {
                                        // A null or empty page keeps the previous itemCount.
                                        itemCount = pagesModelList != null && pagesModelList.size() > 0 ? pagesModelList.size() : itemCount;
                                        progressBar.setVisibility(View.GONE);
                                        if (pagesModelList != null) {
                                            pages.addAll(pagesModelList);
                                            // The start index is the old size: with 20 rows and 10
                                            // new ones, positions 20 to 29 are reported as
                                            // inserted.
                                            pagesAdapter.notifyItemRangeInserted(pages.size() - pagesModelList.size(),
                                                        pagesModelList.size());
                                            // The whole list, cached rows plus loaded pages,
                                            // replaces the stored value, so the next launch starts
                                            // from it.
                                            saveList("pagelist" + type + "_16", pages);
                                        }
                                        // loading returns to false only after a full page; a null,
                                        // empty or shorter page leaves it true, and no further
                                        // page is requested.
                                        loading = pagesModelList == null || pagesModelList.size() <= 0 || pagesModelList.size() < getResources().getInteger(R.integer.page_size);
                                    });
                        }
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        Intent intent;
        // Home clears the task back to MainActivity as Back does; sign out and share are handled
        // by MyPersonalData; unknown items go to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                intent = new Intent(PagesListActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;

            //Show Profile
            case R.id.profile:
                startActivity(new Intent(PagesListActivity.this, ProfileActivity.class));
                return true;

            case R.id.sign_out:
                personalData.signOut();
                return true;

            case R.id.share:
                personalData.shareApp();
                return true;

            default:
                //If we got here, the user's action was not recognized.
                //Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Stores the list as JSON in the private "<project_name_text>_prefs" file, replacing any earlier value
     * under name. apply() returns without waiting for the disk write.
     */
    public void saveList(String name, List listToSave) {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listToSave);
        prefsEditor.putString(name, json);
        prefsEditor.apply();
    }

}
