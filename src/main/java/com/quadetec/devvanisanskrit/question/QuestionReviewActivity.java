/*
 * Lets the user page back through a finished quiz. It reloads the cached question list under the
 * same "questionlist<lessonId>_<quizId>_16" key, together with the answer list saved through
 * MyPersonalData. It shows both in SlidingReviewQuestionAdapter. The home button simply finishes
 * the activity, and the menu offers profile, share and sign-out.
 */
package com.quadetec.devvanisanskrit.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link AppCompatActivity} that hosts a ViewPager with a paged list of questions to be reviewed.
 */
public class QuestionReviewActivity extends AppCompatActivity {
    public List questions;
    public ViewPager viewPager;
    public String testTitle;
    public String quizId;
    public MyPersonalData personalData;
    public String lessonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_viewer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        personalData = new MyPersonalData(QuestionReviewActivity.this);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        //get input extras from the previous screen - testtitle, lessonid and quizid
        testTitle = getIntent().hasExtra("testtitle") && extras!=null ? extras.getString("testtitle"):"";
        lessonId = getIntent().hasExtra("lessonid") && extras!=null ? extras.getString("lessonid"):"";
        quizId = getIntent().hasExtra("quizid") && extras!=null ? extras.getString("quizid"):"";

        getSupportActionBar().setTitle(testTitle);

        questions = null;
        // The same key as the pre-test and test screens is used, so the reviewed questions are the
        // ones that were answered; a missing entry leaves questions null and the loop below
        // throws.
        questions = personalData.getQuestionsList("questionlist"+lessonId+"_"+quizId+"_16");

        viewPager = findViewById(R.id.pager);
        Intent positionIntent = getIntent();

        // These are the answer states last saved through MyPersonalData, one per question, with
        // "0" for questions left unanswered.
        ArrayList yourAnswerList = new MyPersonalData(this).getYourAnswerList();
        for(int i=0;i<questions.size();i++){

            // The adapter has no arguments constructor, so its context, questions, inflater and
            // answers are assigned before it is attached to the pager.
            SlidingReviewQuestionAdapter adapter = new SlidingReviewQuestionAdapter();
            adapter.context = QuestionReviewActivity.this;
            adapter.questions = questions;
            adapter.inflater = LayoutInflater.from(QuestionReviewActivity.this);
            adapter.answers = yourAnswerList;
            viewPager.setAdapter(adapter);
        }

        // The pager opens at the "position" extra, or at page 0.
        int position = positionIntent.getIntExtra("position",0);
        viewPager.setCurrentItem(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // Finishing returns to whichever activity is below this one in the back stack.
        if (id == android.R.id.home) {
            // app icon in action bar clicked; goto parent activity.
            QuestionReviewActivity.this.finish();
            return true;
        }
        else if (id == R.id.profile){
            Intent gotoProfile = new Intent(QuestionReviewActivity.this, ProfileActivity.class);
            startActivity(gotoProfile);
            return true;
        }
        else if(id == R.id.share){
            personalData.shareApp();
            return true;
        }
        else if(id == R.id.sign_out){
            personalData.signOut();
            return true;
        }
        else return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        // Return true to display menu
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        QuestionReviewActivity.this.finish();
    }

}
