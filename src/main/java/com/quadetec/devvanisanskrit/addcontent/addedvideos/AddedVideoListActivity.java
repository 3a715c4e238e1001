/*
 * Screen that lists the videos the signed-in user has added. It first shows any list stored
 * locally by MyPersonalData, hiding the progress bar when one exists. It then requests the list
 * from the server with the Base64-encoded email and observes the view model's LiveData so results
 * reach ListDataObserver. The back and up actions restart ProfileActivity as the root of a fresh
 * task.
 */
package com.quadetec.devvanisanskrit.addcontent.addedvideos;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.ListDataObserver;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

import java.util.List;

public class AddedVideoListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    public List videos;
    public AddedVideoViewModel viewModel;

    public MyPersonalData personalData;

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, ProfileActivity is started with
        // NEW_TASK and CLEAR_TASK, so it replaces the whole existing back stack.
        super.onBackPressed();
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_video);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.addedvideos));
        }

        personalData = new MyPersonalData(this);
        progressBar = findViewById(R.id.progressBar);

        emptyView = findViewById(R.id.view_empty);
        emptyView.setText(getResources().getString(R.string.emptylist));
        emptyView.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        this.viewModel = new AddedVideoViewModel();
        // The locally stored list gives the screen content before the network reply; when it is
        // null, the progress bar stays visible and no adapter is set yet.
        videos = personalData.getAddedVideoList();
        if (videos != null) {
            progressBar.setVisibility(View.GONE);
            AddedVideoAdapter adapter = new AddedVideoAdapter(this, videos);
            recyclerView.setAdapter(adapter);
        }

        String userEmail = personalData.getPrefString("email");

        // The email is sent Base64-encoded, matching the delete calls.
        String encodedEmail = MyPersonalData.encodeBase64(userEmail);
        // load the list from the server only once per view model
        if (viewModel.videos == null) {
            viewModel.videos = new MutableLiveData<>();
            // The callback receives the view model so the server result can be delivered through
            // its videos LiveData, which the observer below watches.
            ApiClient.getClient().create(ApiInterface.class).getAddedVideoData(encodedEmail).enqueue(new AddedVideoCallback(viewModel));
        }
        // Must follow the assignment above, since observing needs a non-null LiveData; the
        // observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        viewModel.videos.observe(this, new ListDataObserver(this, 9));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up navigation mirrors the back button, clearing the task and making ProfileActivity
            // its only screen.
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        }
        else if (id == R.id.done) {
            // Unlike up and back, this opens ProfileActivity on top of the current stack without
            // clearing it.
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        }
        else if(id == (R.id.shareApp)){
            // Sharing and sign-out are both delegated entirely to MyPersonalData.
            personalData.shareApp();
            return true;
        }
        else if (id == (R.id.signOut)){
            personalData.signOut();
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        return true;
    }
}
