/*
 * Shows the lessons of one subject as a single-column list, first from the copy cached in
 * MyPersonalData and then from the server when needed. onCreate reads the subject and class ids
 * from the intent, takes the toolbar title from MyPersonalData and shows any cached lessons at
 * once. When nothing is cached or the refresh time stored under "ht3" is ten or more minutes old,
 * it sends the lessons request through LessonsDataCallback and observes the result with
 * ListDataObserver. Back and Up both open SubjectsListActivity with the class id.
 */
package com.quadetec.devvanisanskrit.lessons;

import android.content.Intent;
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
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.subjects.SubjectsListActivity;

import java.util.Date;
import java.util.List;

public class LessonsActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public MyPersonalData mpd;
    /**
     * Both ids default to "0" and are read through a cast by LessonsDataAdapter when a lesson is
     * opened, so they must stay public fields of this activity.
     */
    public String subjectid,mainclassid;
    public List<LessonsModel> lessonsModels;
    public TextView emptyView;
    public Toolbar toolbar;
    public List subjectModels;
    public ProgressBar maindatapb;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, SubjectsListActivity is started with mainclassid so it
        // can show the subjects of the same class.
        Intent intent = new Intent(LessonsActivity.this, SubjectsListActivity.class);
        intent.putExtra("mainclassid", mainclassid);

        startActivity(intent);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessonslist);
        mpd=new MyPersonalData(LessonsActivity.this);//For app prefernces

        Bundle extras=getIntent().getExtras();
        // Defaults apply when an extra is absent; if the extra exists but holds no string,
        // getString returns null and the id becomes null, which then shows up as "null" in the
        // cache keys below.
        subjectid=0+"";mainclassid=0+"";
        if(getIntent().hasExtra("subjectid")){
            if(extras!=null){
                subjectid=extras.getString("subjectid");
            }
        }
        if(getIntent().hasExtra("mainclassid")){
            if(extras!=null){
                mainclassid=extras.getString("mainclassid");
            }
        }
        // Cache keys join the id with a fixed "_16" suffix, so class id 3 reads
        // "subjectlist_3_16".
        subjectModels=mpd.getSubjectsList("subjectlist_"+mainclassid+"_16");
        toolbar = findViewById(R.id.toolbar);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        maindatapb=findViewById(R.id.maindatapb);
        maindatapb.setVisibility(View.VISIBLE);

        String headerTitle=mpd.getSubjectName(mainclassid,subjectid);
        getSupportActionBar().setTitle(headerTitle);


        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // A one-span GridLayoutManager lays the lessons out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // For subject 7 the key is "lessonssdata_7_16"; a null result means nothing is cached, so
        // the list stays hidden while the progress bar keeps showing.
        lessonsModels=mpd.getLessonsList("lessonssdata_"+subjectid+"_16");
        if(lessonsModels!=null){
            maindatapb.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            LessonsDataAdapter adapter = new LessonsDataAdapter(LessonsActivity.this, lessonsModels, mainclassid);
            recyclerView.setAdapter(adapter);
        }
        else{
            recyclerView.setVisibility(View.GONE);
        }

        // ht3 holds the last refresh time in epoch milliseconds; a missing or empty value counts
        // as 0, so diff becomes the whole current time and the reload below runs. Example: ht3 =
        // 1,000,000 and now = 1,700,000 give diff 700,000, which is at least 600,000, so new data
        // is requested even though a cached list was just shown.
        Long ht3=((mpd.getPrefString("ht3")!=null) && (!mpd.getPrefString("ht3").equals("")))?Long.parseLong(mpd.getPrefString("ht3")):0L;
        Long currentDate=new Date().getTime();
        Long diff=currentDate-ht3;//milliseconds difference
        if((lessonsModels==null)||(lessonsModels.size()<1)||(diff>=600000L)){ //Reload lessons when none are cached or the last refresh is ten minutes old
            Log.d("MIK ", "Here1");
            // The view model is built directly with new, so its lessonsData starts null and the
            // branch below creates the LiveData and enqueues the request.
            LessonsViewModel lessonsViewModel= new LessonsViewModel();
            if(lessonsViewModel.lessonsData==null){
                lessonsViewModel.lessonsData = new MutableLiveData<>();
                ApiClient.getClient().create(ApiInterface.class).getLessonsData(subjectid).enqueue(new LessonsDataCallback(lessonsViewModel));
            }
            // Passing this activity as owner ties the observer to its lifecycle; ListDataObserver
            // case 13 saves "ht3", caches the list and shows it.
            lessonsViewModel.lessonsData.observe(this, new ListDataObserver(this, 13));

        }

    }


    /**
     * Up returns to SubjectsListActivity with the class id, as back does; profile, share and
     * logout go to their screen or to MyPersonalData, and any other item falls through to the
     * default handling.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            Intent intent = new Intent(LessonsActivity.this, SubjectsListActivity.class);
            intent.putExtra("mainclassid", mainclassid);

            startActivity(intent);
            return true;
        }

        if (id == R.id.action_profile) {
            startActivity(new Intent(LessonsActivity.this,ProfileActivity.class));
            return true;
        }
        if (id == R.id.action_share) {
            mpd.shareApp();
            return true;
        }
        if (id == R.id.action_logout) {
            mpd.signOut();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public class CriteriaLessons implements CriteriaClass{

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public interface CriteriaClass{

    }


}
