/*
 * Prepares the screen shown before a quiz starts: it fills in the labels and decides whether the
 * start button can be used. The class, subject, lesson and quiz ids come first from an app-link
 * URI and then from intent extras, with extras overriding. If a question list is already cached
 * under "questionlist<lessonId>_<quizId>_16", the start button is enabled straight away. Otherwise
 * the button is disabled until the fetched list arrives. A Retrofit request fills
 * QuestionViewModel's LiveData through QuestionViewModelCallback, and PreTestQuestionsObserver
 * then caches the list and updates the button, heading and info text. Clicks are passed to
 * PreTestButtonListener with mode 1 for start and 0 for back.
 */
package com.quadetec.devvanisanskrit.question;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBindings;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.content.ContentListActivity;
import com.quadetec.devvanisanskrit.databinding.PrequestionBinding;
import com.quadetec.devvanisanskrit.databinding.ToolBarBinding;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

import java.util.List;

public class PreTestActivity extends AppCompatActivity{

    public String lessonId = "1";
    public String testTitle = "";
    public String mainClassId = "1";
    public String subjectId = "1";

    public TextView headingView;
    public String quizId = "1";
    public TextView titleView;
    public TextView infoView;
    public Button actionButton;
    public static final int defaultIndex = 0;
    public int questionOffset;
    public MyPersonalData personalData;
    public PrequestionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.prequestion, null, false);
        // every required view of the layout must be present, else fail naming the missing id
        int missingId = 0;
        View toolbarView = null;
        Button startButton = ViewBindings.findChildViewById(rootView, R.id.start_test_button);
        if (startButton == null) {
            missingId = R.id.start_test_button;
        } else if (ViewBindings.findChildViewById(rootView, R.id.class_level) == null) {
            missingId = R.id.class_level;
        } else if (ViewBindings.findChildViewById(rootView, R.id.pretest_card) == null) {
            missingId = R.id.pretest_card;
        } else if (ViewBindings.findChildViewById(rootView, R.id.quiz_name) == null) {
            missingId = R.id.quiz_name;
        } else if (ViewBindings.findChildViewById(rootView, R.id.back_to_menu) == null) {
            missingId = R.id.back_to_menu;
        } else if (ViewBindings.findChildViewById(rootView, R.id.testname) == null) {
            missingId = R.id.testname;
        } else if (ViewBindings.findChildViewById(rootView, R.id.endtext) == null) {
            missingId = R.id.endtext;
        } else if ((toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar)) == null) {
            missingId = R.id.toolbar;
        }
        if (missingId != 0) {
            // getResourceName gives the full resource name of the first missing id, so the
            // exception shows which view the layout lacks.
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the root of the prequestion layout to be a RelativeLayout.
        RelativeLayout layout = (RelativeLayout) rootView;
        // startButton is the same view later fetched as actionButton, so binding.button and
        // actionButton refer to one button.
        binding = new PrequestionBinding(layout, startButton, new ToolBarBinding((Toolbar) toolbarView));
        setContentView(layout);
        setSupportActionBar(binding.toolBar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent appLinkIntent=getIntent();
        Uri appLinkData=appLinkIntent.getData();
        if(appLinkData!=null){
            Log.d("MIK JUNU",""+appLinkData.getLastPathSegment().replaceAll("[^0-9 ]","_"));
            // A run of several letters gives one separator. A segment with fewer than five parts
            // leaves the ids as they are.
            String[] ids = appLinkData.getLastPathSegment().replaceAll("[^0-9 ]+","_").split("_");
            // For example, a segment "abc12de3f4g5" becomes "_12_3_4_5", which splits into "",
            // "12", "3", "4", "5". That gives class 12, subject 3, lesson 4 and quiz 5. Index 0 is
            // skipped because it is the empty part before a leading separator.
            if (ids.length > 4) {
                Log.d("MIK 1",ids[1]+"..");
                mainClassId = ids[1];
                subjectId = ids[2];
                lessonId=ids[3];
                quizId=ids[4];
            }
        }else {
            Log.d("MIK JUNU","No data");
        }

        personalData = new MyPersonalData(PreTestActivity.this);


        Bundle extras = getIntent().getExtras();
        //get input extras from the previous screen - lessonid, subjectid, mainclassid, testtitle and quizid
        lessonId = getIntent().hasExtra("lessonid") && extras!=null ? extras.getString("lessonid"):lessonId;
        subjectId = getIntent().hasExtra("subjectid") && extras!=null ? extras.getString("subjectid"):subjectId;
        mainClassId = getIntent().hasExtra("mainclassid") && extras!=null ? extras.getString("mainclassid"):mainClassId;
        testTitle = getIntent().hasExtra("testttile") && extras!=null ? extras.getString("testttile"):testTitle;
        quizId = getIntent().hasExtra("quizid") && extras!=null ? extras.getString("quizid"):quizId;
        Log.d("MIk quizid",""+mainClassId+"  "+subjectId+" "+lessonId+"  "+quizId);



        headingView = findViewById(R.id.quiz_name);
        actionButton = findViewById(R.id.start_test_button);

        titleView = findViewById(R.id.testname);
        infoView = findViewById(R.id.endtext);

        // The ids are turned into display names by MyPersonalData, and the class and subject names
        // are shown together on one line.
        String classLevelTitle = personalData.getClassNameById(mainClassId);
        String subjectTitle = personalData.getSubjectName(mainClassId, subjectId);

        TextView classLevelTextView = findViewById(R.id.class_level);
        classLevelTextView.setText(classLevelTitle+" "+subjectTitle);

        TextView back = findViewById(R.id.back_to_menu);
        back.setOnClickListener(new PreTestButtonListener(this,0));

        // The quiz number is shown one-based, so quizId "0" is shown as quiz 1. A non-numeric
        // quizId makes parseInt throw NumberFormatException.
        String heading = getResources().getString(R.string.quiz)+" "+(Integer.parseInt(quizId)+1);
        headingView.setText(heading);


        getSupportActionBar().setTitle(testTitle);

        int perPage = getResources().getInteger(R.integer.enough_number);
        int quizIndex = Integer.parseInt(quizId);
        // Each quiz starts at its own block of questions. For example, with quiz index 2 and
        // enough_number 10, the request asks for questions from offset 20.
        questionOffset = quizIndex * perPage;

        titleView.setText(testTitle);
        String info = getResources().getString(R.string.this_test_contains)+" "
                + (getResources().getInteger(R.integer.enough_number))
                + " "+getResources().getString(R.string.random_questions);
        infoView.setText(info);

        // This key is shared with the observer, QuestionActivity and QuestionReviewActivity. For
        // example, lesson "4" and quiz "5" give "questionlist4_5_16".
        List <QuestionsModel> cachedQuestions=personalData.getQuestionsList("questionlist"+lessonId+"_"+quizId+"_16");
        if(cachedQuestions!=null) {
            actionButton.setEnabled(true);
            actionButton.setText(getString(R.string.action_button));
        }else {
            actionButton.setEnabled(false);
            actionButton.setText(getString(R.string.action_button_down));
        }

        // This view model is a fresh instance, so its LiveData starts out null and the request
        // below is sent.
        QuestionViewModel model = new QuestionViewModel();
        int id = Integer.parseInt(lessonId);
        // load the questions only once per view model
        if (model.questionsLiveData == null) {
            // The LiveData must exist before enqueue, because the callback writes into it.
            model.questionsLiveData = new MutableLiveData<>();
            ApiClient.getClient()
                    .create(ApiInterface.class)
                    .getTestQuestionsData(id, questionOffset)
                    .enqueue(new QuestionViewModelCallback(model));
        }
        // The observer is tied to this activity's lifecycle, so it receives the list or null only
        // while the activity is active.
        model.questionsLiveData.observe(this,new PreTestQuestionsObserver(PreTestActivity.this));
        // The start button is handled in mode 1, and the back-to-menu text above uses mode 0.
        binding.button.setOnClickListener(new PreTestButtonListener(this,1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if (id == android.R.id.home) {
            // app icon in action bar clicked; go home
            Intent i = new Intent(PreTestActivity.this, ContentListActivity.class);
            i.putExtra("lessonid",lessonId);
            i.putExtra("subjectid", subjectId);
            i.putExtra("mainclassid",mainClassId);
            startActivity(i);
            return true;
        }
        else if (id == R.id.profile){
            Intent gotoProfile = new Intent(PreTestActivity.this, ProfileActivity.class);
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
}
