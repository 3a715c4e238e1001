/*
 * Lists PDF entries. A list cached in MyPersonalData is shown at once, then one request through
 * ApiClient fills PDFsViewModel.liveData via PDFsCallback, and ListDataObserver receives the
 * result. Back and the toolbar's up button both return to MainActivity in a cleared task, and the
 * menu also offers profile, share and sign out.
 */
package com.quadetec.devvanisanskrit.pdfs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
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

public class PDFsListActivity extends AppCompatActivity {


    /**
     * The cached list read in onCreate; an adapter is made from it only when it is not null.
     */
    public List pdfs;
    public PDFsViewModel viewModel;
    public MyPersonalData personalData;

    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After super.onBackPressed() the two flags clear the task, so MainActivity opens as its
        // only activity.
        Intent intent = new Intent(PDFsListActivity.this, MainActivity.class);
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
            getSupportActionBar().setTitle(getResources().getString(R.string.pdfs_title));
        }

        personalData = new MyPersonalData(this);

        progressBar = findViewById(R.id.progressBar);

        //recycler view
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // Vertical, non-reversed single-column list built on the application context.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                RecyclerView.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);

        //Initialise the ViewModel
        viewModel = new PDFsViewModel();
        //Obtain the list from MyPersonalData
        pdfs = personalData.getPdfsList();

        // A cached list is shown at once. Without one the progress bar stays until the request
        // ends.
        if (pdfs != null) {
            progressBar.setVisibility(View.GONE);
            PDFsAdapter pdfsAdapter = new PDFsAdapter(PDFsListActivity.this, pdfs);
            recyclerView.setAdapter(pdfsAdapter);
        }

        //Fetching fresh data, only when the LiveData has not been created yet
        if (viewModel.liveData == null) {
            // The LiveData has to exist before the request is enqueued, because PDFsCallback
            // writes to viewModel.liveData when the request ends. Since viewModel is constructed
            // just above, this branch runs on every onCreate and a new request is made each time.
            viewModel.liveData = new MutableLiveData<>();
            ApiClient.getClient().create(ApiInterface.class).getPDFsData().enqueue(new PDFsCallback(viewModel));
        }
        // The bar is hidden and the fresh list replaces the old one rather than being appended.
        // It is saved so the next launch starts from it.
        viewModel.liveData
                .observe(this, new ListDataObserver(this, 15));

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

        // Home clears the task back to MainActivity; profile opens ProfileActivity; share and sign
        // out are handled by MyPersonalData; any other item goes to the superclass.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            intent = new Intent(PDFsListActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        } //Show Profile
        else if (itemId == R.id.profile) {
            startActivity(new Intent(PDFsListActivity.this, ProfileActivity.class));
            return true;
        } else if (itemId == R.id.share) {
            personalData.shareApp();
            return true;
        } else if (itemId == R.id.sign_out) {
            personalData.signOut();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
