/*
 * Runs a quiz from the question list that the pre-test screen cached under
 * "questionlist<lessonId>_<quizId>_16". On opening, it stores the start time, builds one "0"
 * answer state per question and saves that list through MyPersonalData. It then pages through the
 * questions with SlidingQuestion_Adapter, which shares the answer-state list. Submitting counts
 * how many stored states are still "0" and asks for confirmation before DialogActionListener acts.
 * Both the back key and the home button only leave through the exit confirmation dialog.
 */
package com.quadetec.devvanisanskrit.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.addcontent.addedqu.DialogDismissListener;
import com.quadetec.devvanisanskrit.alerts.DialogActionListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class QuestionActivity extends AppCompatActivity {
    public List questions;
    public ArrayList answerStates;
    public ViewPager viewPager;
    public static final int defaultIndex = 0;
    public String testTitle;
    public String quizId;
    public MyPersonalData personalData;
    public String lessonId;
    public String subjectId;
    public String mainClassId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_viewer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        personalData = new MyPersonalData(QuestionActivity.this);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);


        Bundle extras = getIntent().getExtras();
        //get input extras from the previous screen - testtitle, lessonid, subjectid, mainclassid and quizid
        testTitle = getIntent().hasExtra("testtitle") && extras!=null ? extras.getString("testtitle"):"";
        lessonId = getIntent().hasExtra("lessonid") && extras!=null ? extras.getString("lessonid"):"";
        // The missing-extra defaults differ: subject and class fall back to "0", while title,
        // lesson and quiz fall back to "".
        subjectId = getIntent().hasExtra("subjectid") && extras!=null ? extras.getString("subjectid"):"0";
        mainClassId = getIntent().hasExtra("mainclassid") && extras!=null ? extras.getString("mainclassid"):"0";
        quizId = getIntent().hasExtra("quizid") && extras!=null ? extras.getString("quizid"):"";


        String quizTitle = getResources().getString(R.string.quiz);
        // quizId must be numeric, because parseInt throws on the "" default. The title reads as a
        // one-based quiz number followed by the test title.
        quizTitle = quizTitle+" "+(Integer.parseInt(quizId)+1);
        getSupportActionBar().setTitle(quizTitle+" : "+testTitle);

        questions = null;

        Calendar rightNow = Calendar.getInstance();
        long startTime = rightNow.getTimeInMillis();
        // The start time is stored in epoch milliseconds as a string under "teststarttime".
        personalData.saveString("teststarttime",startTime+"");
        // This expects the list to be cached already; if the key has no entry, questions is null
        // and the size call below throws.
        questions = personalData.getQuestionsList("questionlist"+lessonId+"_"+quizId+"_16");

        viewPager = findViewById(R.id.pager);
        Intent positionIntent = getIntent();
        answerStates = new ArrayList<>();
        int len=questions.size();
        for(int i=0;i<len;i++){
            // "0" marks a question as unanswered, and submit counts exactly these entries.
            answerStates.add("0");
        }

        MyPersonalData personalData = new MyPersonalData(this);

        // The answer states are saved here so the submit handler can read them back from storage
        // instead of from this field.
        personalData.saveYourAnswer(answerStates);
        for(int i=0;i<questions.size();i++){
            viewPager.setAdapter(new SlidingQuestion_Adapter(QuestionActivity.this, questions, answerStates));
        }

        // The pager opens at the "position" extra, or at the first page when it is absent.
        int position = positionIntent.getIntExtra("position",defaultIndex);
        viewPager.setCurrentItem(position);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if (id == android.R.id.home) {
            showExitConfirmation();
            return true;
        }
        else if (id == R.id.action_submit){
            int unAnswered = 0;
            int numQuestions;
            // The counts come from the last saved answer list. For example, 10 states with three
            // "0" entries report 7 attempted out of 10.
            ArrayList tempAnswerStates = new MyPersonalData(this).getYourAnswerList();
            numQuestions = tempAnswerStates.size();
            unAnswered=Collections.frequency(tempAnswerStates,"0");
            int answered = numQuestions - unAnswered;
            String alertText = "You have attempted " + answered + " questions out of " + numQuestions
                    + " questions";

            AlertDialog.Builder dialog = new AlertDialog.Builder(QuestionActivity.this);
            dialog.setPositiveButton("Submit", new DialogActionListener(answered, 1, this));
            dialog.setNegativeButton("Cancel", new DialogDismissListener(3));
            dialog.setTitle(testTitle);
            dialog.setMessage(alertText);
            dialog.create().show();
            return true;
        }
        else return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        this.getMenuInflater().inflate(R.menu.menu_test, menu);
        // Return true to display menu
        return true;
    }

    @Override
    public void onBackPressed() {
        showExitConfirmation();
    }

    /**
     * Shared by the home button and the back key: the positive button hands exiting to
     * QuestionExitListener, and the negative button only dismisses the dialog.
     */
    public void showExitConfirmation(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(QuestionActivity.this);
        dialog.setMessage(getResources().getString(R.string.test_exit_notice));
        dialog.setPositiveButton(getResources().getString(R.string.message_exit),
                new QuestionExitListener(this));
        dialog.setNegativeButton(getResources().getString(R.string.alert_cancel),
                new DialogDismissListener(4));
        dialog.create().show();
    }
}
