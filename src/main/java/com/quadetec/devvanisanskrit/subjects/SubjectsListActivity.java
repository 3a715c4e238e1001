/*
 * Shows the subjects of one class: onCreate resolves the class id, fills the list from a locally
 * cached copy if there is one, then decides whether to fetch a fresh copy from the server. The
 * fetch result reaches the view model's LiveData through SubjectListViewModelCallback, and
 * ListDataObserver reacts to each emission. Back and the toolbar's up button both restart
 * ClassesActivity as the root of a new task, and the menu links to profile, share and sign-out.
 */
package com.quadetec.devvanisanskrit.subjects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.ListDataObserver;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.classes.ClassesActivity;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

import java.util.Date;
import java.util.List;

public class SubjectsListActivity extends AppCompatActivity {
    public List subjects;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public MyPersonalData personalData;
    /**
     * Default class id, used when neither a deep link nor the "mainclassid" extra supplies one.
     */
    public String classId = "1";


    @Override
    public final void onBackPressed() {
        // super finishes this activity; the flags then clear the whole task, so ClassesActivity
        // starts as its only activity, whatever was stacked beneath.
        super.onBackPressed();
        Intent mIntent = new Intent(this, ClassesActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subjectlist);

        Intent mIntent = getIntent();
        Uri data = mIntent.getData();
        if (data != null){
            Log.d( "DEEP LINK", data .getLastPathSegment());

            // A deep link's last path segment becomes the class id; for example, a URI ending in
            // /7 gives "7".
            classId = data .getLastPathSegment();

        } else {
            Log.d( "DEEP LINK", "No data");
        }


        personalData = new MyPersonalData(this);
        Bundle bundle = getIntent().getExtras();
        // Order of precedence: the "mainclassid" extra overrides the deep link, which overrides
        // the default "1".
        classId = bundle != null && getIntent().hasExtra("mainclassid") ? bundle.getString("mainclassid") : classId ;
        String isRating = bundle != null && getIntent().hasExtra("forword") ? bundle.getString("forword") : "" ;

        emptyText = findViewById(R.id.subCatEmptyTextId);
        emptyText.setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String className = personalData.getClassNameById(classId);
        getSupportActionBar().setTitle(className);

        progressBar = findViewById(R.id.loadSpinner);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));


        // The cache key embeds the class id, so class "7" reads "subjectlist_7_16". A null result
        // means nothing is cached and leaves the spinner showing with the list hidden.
        subjects = personalData.getSubjectsList("subjectlist_" + classId + "_16");
        if (subjects != null) {
            progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            SubjectListAdapter adapter = new SubjectListAdapter(this, subjects);
            recyclerView.setAdapter(adapter);

        } else {
            recyclerView.setVisibility(View.GONE);
        }


        SubjectListViewModel model = new SubjectListViewModel();
        Long tsLong = new Date().getTime();
        // "ht4" holds the time of the last save in epoch milliseconds as a string. When it is
        // missing or empty, prevTime is 0 and differ becomes the full current time, forcing a
        // refresh.
        Long prevTime = (personalData.getPrefString("ht4") != null && !personalData.getPrefString("ht4").equals("")) ?
                Long.parseLong(personalData.getPrefString("ht4")) : 0;
        Long differ = tsLong - prevTime;


        // Refresh when the cache is missing or empty, or when at least 600000 ms (10 minutes) have
        // passed since "ht4". For example, a save 9 minutes ago with a non-empty cache skips the
        // network entirely.
        if (subjects == null || subjects .size() < 1 || differ >= 10 * 60 * 1000) {
            // Load the subject list from the server only once per view model
            if (model.subjects == null) {
                model.subjects = new MutableLiveData<>();
                ApiClient.getClient().create(ApiInterface.class).getSubjectListData(classId)
                        .enqueue(new SubjectListViewModelCallback(model));
            }
            // The observer is tied to this activity's lifecycle; each emission saves "ht4", caches
            // the list and builds a new adapter (ListDataObserver's default branch).
            model.subjects.observe(SubjectsListActivity.this, new ListDataObserver(this, 0));

        }

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

        @Override
    public final void onResume() {
        super.onResume();

    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.question_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Unmatched ids, including any other menu entries, fall through to the superclass.
        switch (id) {
            case android.R.id.home:
                Intent mIntent = new Intent(this, ClassesActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                return true;
            case R.id.menu_my_profile:
                Intent mIntent1 = new Intent(this, ProfileActivity.class);
                startActivity(mIntent1);
                return true;
            case R.id.menu_share:
                personalData.shareApp();

                return true;
            case R.id.menu_sign_out:
                personalData.signOut();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
