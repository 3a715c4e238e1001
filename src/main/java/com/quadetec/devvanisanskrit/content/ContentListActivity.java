/*
 * Screen that shows one lesson's videos and test pages in a single-column list. onCreate takes the
 * class, subject and lesson ids from a deep-link path and then from intent extras, which override
 * the link. It sets the toolbar title from the cached lessons list and at once shows any cached
 * content through showContent(0, ...). When nothing is cached or the shared "ht5" timestamp is old
 * enough, it also fetches from the server and observes the result with a ListDataObserver.
 * showContent caches each list it gets, splits it into videos and tests, works out the number of
 * test pages and installs a fresh ContentAdapter. The options menu handles navigation, profile,
 * sharing, sign-out, sync and admin-only content actions.
 */
package com.quadetec.devvanisanskrit.content;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.quadetec.devvanisanskrit.ListDataObserver;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.addcontent.AddContentActivity;
import com.quadetec.devvanisanskrit.lessons.LessonsActivity;
import com.quadetec.devvanisanskrit.lessons.LessonsModel;
import com.quadetec.devvanisanskrit.question.TestsModel;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.signin.UserInfoAddModel;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ContentAdapter adapter;
    public MyPersonalData personalData;
    public ProgressBar progressBar;
    public TextView emptyText;
    public RelativeLayout contentLayout;

    /**
     * The list last passed to showContent; it is kept so a later call can tell whether a list was
     * already on screen.
     */
    public List contentList = null;
    public List videos = null;
    public List tests = null;
    public List lessons = null;
    /**
     * Class and subject fall back to "1", while lessonId stays null unless the deep link or the
     * extras supply it.
     */
    public String lessonId, subjectId = "1", mainClassId = "1", lessonTitle = "";
    /**
     * Number of test pages handed to the adapter as testCount.
     */
    public int pageCount = 0;


    /**
     * Expects a list of at least two ContentModel entries: index 0 carries the tests in result and
     * index 1 carries the videos in usersdata. A one-element list throws at get(1).
     */
    public final void showContent(int start, List contentList) {
        if (contentList != null && contentList.size() > 0) {
            progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);

            // This is the same key onCreate reads with getContentList, so each list shown here
            // also becomes the cache for the next visit to this lesson.
            String contentKey = "contentdata_" + lessonId + "_16";
            Context context = personalData.context;
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    context.getString(R.string.pref_file_name) + "_prefs", Context.MODE_PRIVATE).edit();
            editor.putString(contentKey, new Gson().toJson(contentList));
            editor.apply();

            if (((ContentModel)contentList.get(1)).getUsersdata() != null &&
                    ((ContentModel)contentList.get(1)).getUsersdata().size() > 0) {
                videos = ((ContentModel)contentList.get(1)).getUsersdata();
            } else {
                videos = Collections.emptyList();
            }

            // A null or empty result becomes an empty list, so the code below can call size() on
            // tests without a null check.
            if (((ContentModel)contentList.get(0)).getResult() != null && ((ContentModel)contentList.get(0)).getResult().size() > 0) {
                tests = ((ContentModel)contentList.get(0)).getResult();
            } else {
                tests = Collections.emptyList();
            }

            // The empty message shows when there are no videos and either no tests or an empty raw
            // totalqu. The comparison is made before decoding, and the adapter is still built
            // below.
            if (videos.size() == 0 && (tests.size() == 0 || Objects.equals(((TestsModel)tests.get(0)).getTotalqu(), ""))) {
                emptyText.setVisibility(View.VISIBLE);
            }

            // pageCount is reset first, so a list without tests shows no test rows.
            pageCount = 0;
            if (tests != null && tests.size() > 0) {
                progressBar.setVisibility(View.GONE);
                int totalQuestion = 0;
                // An empty decoded total leaves totalQuestion at 0, which yields no test pages.
                if (!personalData.decodeBase64(((TestsModel)tests.get(0)).getTotalqu()).equals("")) {
                    totalQuestion = Integer.parseInt(personalData.decodeBase64(((TestsModel)tests.get(0)).getTotalqu()));
                }
                int questionsPerPage = getResources().getInteger(R.integer.tets_question_count);
                if (totalQuestion > 0) {
                    // Integer division: with 25 questions and 10 per page, pageCount is 2, and any
                    // total below questionsPerPage gives 0 pages. questionsPerPage must be
                    // non-zero.
                    pageCount = (totalQuestion/questionsPerPage);
                }
            }


            // A new adapter is built on every call instead of updating the old one.
            adapter = new ContentAdapter();
            adapter.context = this;
            adapter.videos = videos;
            adapter.tests = tests;
            adapter.subjectId = subjectId;
            adapter.mainClassId = mainClassId;
            adapter.testCount = pageCount;
            // swapAdapter runs only when start is 1 and a non-empty list was already shown;
            // passing false lets the new adapter reuse the current view holders instead of
            // recycling them. Otherwise setAdapter installs the adapter fresh.
            if (start == 1 && this.contentList != null && this.contentList.size() > 0) {
                recyclerView.swapAdapter(adapter, false);
            } else {
                recyclerView.setAdapter(adapter);
            }
            // Assigned only after the check above, so that check sees the previously shown list
            // rather than this one.
            this.contentList = contentList;
        } else {
            // A null or empty list hides the spinner and shows the empty message, and it leaves
            // any earlier adapter in place.
            progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contentlist);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent appLinkIntent = getIntent();
        appLinkIntent.getAction();
        Uri appLinkData = appLinkIntent.getData();
        if (appLinkData != null) {
            // Every character that is not a digit or space becomes "_" before splitting. The
            // segment "c3s7l42" becomes "_3_7_42" and splits into "", "3", "7", "42", so indices 1
            // to 3 are class, subject and lesson. This matches the c/s/l link built for sharing
            // below.
            Log.d("DEV LINK",""+Objects.requireNonNull(appLinkData.getLastPathSegment()).replaceAll("[^0-9 ]", "_"));
            String[] splitStrings = appLinkData.getLastPathSegment().replaceAll("[^0-9 ]", "_").split("_");
            // A segment with fewer parts leaves the ids as they are.
            if (splitStrings.length > 3) {
                Log.d("DEV 1", splitStrings[1]+"..");
                mainClassId = splitStrings[1];
                subjectId = splitStrings[2];
                lessonId = splitStrings[3];
            }
        } else {
            Log.d("DEV LINK","No data");
        }

        personalData = new MyPersonalData(this);
        Bundle extras = getIntent().getExtras();
        // Each extra is used only when present, so otherwise the value from the link or the
        // default stays.
        lessonId = (getIntent().hasExtra("lessonid") && extras != null) ? extras.getString("lessonid") : lessonId;
        subjectId = (getIntent().hasExtra("subjectid") && extras != null)? extras.getString("subjectid") : subjectId;
        mainClassId = (getIntent().hasExtra("mainclassid") && extras != null) ? extras.getString("mainclassid") : mainClassId;

        // The lessons cache is keyed by subject. The loop has no break, so if several lessons
        // match, the last one sets the title.
        lessons = personalData.getLessonsList("lessonssdata_" + subjectId + "_16");
        if(lessons != null && lessons.size() > 0) {
            for (Object aLesson : lessons) {
                LessonsModel curLesson = ((LessonsModel) aLesson);
                if (curLesson.getId() != null && personalData.decodeBase64(curLesson.getId()).equals(lessonId)) {
                    lessonTitle = personalData.decodeBase64(curLesson.getLessonName());
                    getSupportActionBar().setTitle(lessonTitle);
                }
            }
        }

        contentLayout = findViewById(R.id.contentLayout);

        progressBar = findViewById(R.id.progressBar);
        // Both start hidden; showContent decides which of them to show once a list is available.
        progressBar.setVisibility(View.GONE);

        emptyText = findViewById(R.id.emptyTextview);
        emptyText.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.contentRecyclerView);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the rows out in a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        contentList = personalData.getContentList("contentdata_" + lessonId + "_16");
        if (contentList != null && contentList.size() > 0) {
            // Cached content goes through showContent with start 0, which always takes the
            // setAdapter path.
            showContent(0, contentList);
        }
        String secTime = personalData.getPrefString("ht5");
        // "ht5" holds the epoch milliseconds of the last fetch. A missing or empty value counts as
        // 0, so diff becomes huge and forces a fetch.
        long diff = (new Date().getTime() - ((secTime != null && !secTime.equals("")) ? Long.parseLong(secTime) : 0));
        // Load from the server when nothing is cached or the last load is at least ten minutes old
        if (contentList == null || contentList.size() < 1 || diff >= 600000L) {
            // The model is created directly rather than through a ViewModelProvider, so content is
            // always null on this fresh instance and the branch below always runs.
            ContentViewModel contentViewModel = new ContentViewModel();
            // The timestamp is saved before the request is sent, so a failed request still holds
            // off the next timed fetch. The key is shared by every lesson, but a lesson with no
            // cache still fetches because of the empty-list condition.
            personalData.saveString("ht5", new Date().getTime()+ "");
            if (contentViewModel.content == null) {
                contentViewModel.content = new MutableLiveData<>();
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<List<ContentModel>> call = apiInterface.getContentList(lessonId);

                call.enqueue(new Callback<List<ContentModel>>() {
                    @Override
                    public final void onResponse(Call<List<ContentModel>> call, Response<List<ContentModel>> response) {
                        // body() is null for an unsuccessful HTTP status, and onFailure also posts
                        // null, so the observer must handle a null list.
                        contentViewModel.content.setValue(response.body());
                    }

                    @Override
                    public final void onFailure(Call<List<ContentModel>> call, Throwable t) {
                        contentViewModel.content.setValue(null);
                    }
                });
            }
            // The observer is bound to this activity's lifecycle, so it stops receiving values
            // once the activity is destroyed.
            contentViewModel.content.observe(this, new ListDataObserver(this, 10));
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up navigation starts LessonsActivity with the current subject and class ids instead
            // of just finishing this screen.
            Intent lessonsactivity = new Intent(this, LessonsActivity.class);
            lessonsactivity.putExtra("subjectid", subjectId);
            lessonsactivity.putExtra("mainclassid", mainClassId);
            startActivity(lessonsactivity);
            return true;
        }
        if (id == R.id.profile_page) {
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        }
        if (id == R.id.share_button) {
            personalData.shareApp();
            return true;
        }
        if (id == R.id.signout_button) {
            personalData.signOut();
            return true;
        }
        if (id == R.id.syncbookmark_button) {
            personalData.showInputDialog(lessonId,"l",null);
            return true;
        }
        if (id == R.id.activity_addcontent_button) {

            Intent addcontentactivity = new Intent(this, AddContentActivity.class);
            addcontentactivity.putExtra("subjectid", subjectId);
            addcontentactivity.putExtra("mainclassid", mainClassId);
            addcontentactivity.putExtra("lessonid", lessonId);
            startActivity(addcontentactivity);
            return true;
        }
        if (id == R.id.admin_sharecontent_button) {

            // Sharing needs at least one video; otherwise only a snackbar is shown.
            if (videos != null && videos.size() > 0) {
                StringBuilder videosString = new StringBuilder();
                for (int i = 0; i < videos.size(); i++) {
                    // Videos are numbered from 1, and each link is decoded before it is added to
                    // the text.
                    videosString.append("Video ").append((i + 1)).append(": ").append(personalData.decodeBase64(((VideoModel) videos.get(i)).getLink())).append("\n");
                }

                String lessonUrl = getString(R.string.weburl);
                // Gives, for example, weburl + "lesson/c3s7l42", which onCreate's deep-link
                // parsing reads back into the three ids.
                String lessonLink = lessonUrl + "lesson/c" + mainClassId + "s" + subjectId + "l" + lessonId;
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                String finalOut = "Video Links:" + "\n" + videosString + "\n" + "You may try on App. Link is : " + lessonLink + "\n";
                // The Play Store link is built from this app's own package name.
                finalOut = finalOut + "If you do not have App, please install now- \n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                sendIntent.putExtra(Intent.EXTRA_TEXT, finalOut);

                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_with)));
            } else {
                Snackbar.make(contentLayout, getString(R.string.emptylistmessage), Snackbar.LENGTH_SHORT).show();
            }


            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tab, menu);
        // The add-content item shows only when the stored sign-in data has power "2". If there is
        // no sign-in data, the item keeps the visibility set in the menu resource.
        List usersData = personalData.getUserInfoAddList("signindata");
        if (usersData != null && usersData.size() > 0) {
            String power = "-";
            if (((UserInfoAddModel)usersData.get(0)).getPower() != null) {
                power = ((UserInfoAddModel)usersData.get(0)).getPower();
            }

            if (power.equals("2")) {
                menu.findItem(R.id.activity_addcontent_button).setVisible(true);
            } else {
                menu.findItem(R.id.activity_addcontent_button).setVisible(false);
            }

        }
        return true;
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
