/*
 * Shows a form for adding or editing lesson content: either a video title and link, or a
 * multiple-choice question with four options, an answer and an explanation. onCreate reads the ids
 * from the intent, looks up the lesson title in the cached lessons list and wires the radio group
 * and buttons to the shared listeners. When activityId names an edit, it prefills the form from
 * the question or video held in MyPersonalData. The listeners work through the public fields, and
 * navigateBack picks the return screen from activityId.
 */
package com.quadetec.devvanisanskrit.addcontent;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.addcontent.addedqu.AddedQuListActivity;
import com.quadetec.devvanisanskrit.addcontent.addedvideos.AddedVideoListActivity;
import com.quadetec.devvanisanskrit.content.ContentListActivity;
import com.quadetec.devvanisanskrit.content.VideoModel;
import com.quadetec.devvanisanskrit.lessons.LessonsModel;
import com.quadetec.devvanisanskrit.question.QuestionsModel;

import java.util.List;

public class AddContentActivity extends AppCompatActivity {

    // vars
    public String title = "", activityId, subjectId, mainClassId, lessonId, questionId = "0", videoId = "0";
    public TextView titleView;
    public EditText videoTitleEdit, videoLinkEdit, questionEdit, optAEdit, optBEdit, optCEdit, optDEdit, explanationEdit;
    public Button submitButton, firstButton, secondButton, thirdButton, fourthButton;
    public RadioGroup typeGroup, answerGroup;
    public RelativeLayout contentLayout, addedLayout, emptyLayout;
    public LinearLayout typeOneLayout, typeTwoLayout;
    public ProgressBar progressBar;

    public List lessonsList;

    // classes
    public MyPersonalData personalData;

    /**
     * Placeholder that RadioCheckedListener assigns when the content-type group reports an id it
     * does not handle.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Runs the default back handling first, then also starts the screen chosen by navigateBack.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        navigateBack();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        navigateBack();
        return true;
    }

    /**
     * Chooses the return screen from activityId: "addedqulist" goes to the added-questions list,
     * "editvideo" to the added-videos list, and anything else, including the "" default, to the
     * content list. onCreate must already have set activityId.
     */
    public final void navigateBack() {
        Intent intent;
        if (activityId.equals("addedqulist")) {
            intent = new Intent(this, AddedQuListActivity.class);
        } else if (activityId.equals("editvideo")) {
            intent = new Intent(this, AddedVideoListActivity.class);
        } else {
            // Only the content list receives the lesson, subject and class ids; an id absent from
            // the starting intent is passed on as its "0" default.
            intent = new Intent(this, ContentListActivity.class);
            intent.putExtra("lessonid", lessonId);
            intent.putExtra("subjectid", subjectId);
            intent.putExtra("mainclassid", mainClassId);
        }
        startActivity(intent);
    }

    /**
     * Hides the progress bar, then shows the empty layout in place of the form when str is "a" or
     * "c"; any other code, e.g. "b", shows the add-error snackbar and keeps the form visible. str
     * must not be null.
     */
    public final void showStatus(String str) {
        progressBar.setVisibility(View.GONE);
        if (str.equals("a") || str.equals("c")) {
            emptyLayout.setVisibility(View.VISIBLE);
            addedLayout.setVisibility(View.GONE);
            return;
        }
        Snackbar.make(contentLayout, getResources().getString(R.string.error_while_add_content), Snackbar.LENGTH_SHORT).show();
        emptyLayout.setVisibility(View.GONE);
        addedLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_content);

        personalData = new MyPersonalData(this);
        // Set before getSupportActionBar is read below, so the up arrow and the blank title apply
        // to this toolbar; the title is left blank because titleView shows it.
        setSupportActionBar(findViewById(R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // Initialise
        addedLayout = findViewById(R.id.addedLayout);
        addedLayout.setVisibility(View.VISIBLE);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setVisibility(View.GONE);

        firstButton = findViewById(R.id.shareButton);
        secondButton = findViewById(R.id.secondTabButton);
        fourthButton = findViewById(R.id.fourthTabButton);
        thirdButton = findViewById(R.id.thirdTabButton);

        Bundle extras = getIntent().getExtras();
        titleView = findViewById(R.id.title_view);
        // Each extra is read only when present, since getExtras is null for an intent without
        // extras; the defaults are "" for activityid and title and "0" for the ids.
        activityId = (getIntent().hasExtra("activityid") && extras != null) ? extras.getString("activityid") : "";
        lessonId = (getIntent().hasExtra("lessonid") && extras != null) ? extras.getString("lessonid") : "0";
        subjectId = (getIntent().hasExtra("subjectid") && extras != null) ? extras.getString("subjectid") : "0";
        mainClassId = (getIntent().hasExtra("mainclassid") && extras != null) ? extras.getString("mainclassid") : "0";
        title = (getIntent().hasExtra("title") && extras != null) ? extras.getString("title") : "";

        // Get lessons data
        lessonsList = personalData.getLessonsList("lessonssdata_" + subjectId + "_16");
        if (lessonsList != null) {
            if (lessonsList.size() > 0) {
                // Stored ids and names are Base64, so each id is decoded before it is compared
                // with lessonId. Entries with a null id are skipped, and the loop does not stop at
                // a match, so the last match sets the title; with no match the title extra stays.
                for (LessonsModel model : (List<LessonsModel>) lessonsList) {
                    if (model.getId() != null) {
                        if (personalData.decodeBase64(model.getId()).equals(lessonId)) {
                            title = personalData.decodeBase64(model.getLessonName());
                        }
                    }
                }
            }
        }

        titleView.setText(title);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        contentLayout = findViewById(R.id.content_layout);
        typeGroup = findViewById(R.id.group_type);
        typeOneLayout = findViewById(R.id.typeOneLayout);
        typeOneLayout.setVisibility(View.GONE);
        typeTwoLayout = findViewById(R.id.typeTwoLayout);
        typeTwoLayout.setVisibility(View.GONE);

        videoTitleEdit = findViewById(R.id.videoTitle);
        videoLinkEdit = findViewById(R.id.videoLink);
        questionEdit = findViewById(R.id.questionView);
        optAEdit = findViewById(R.id.optionAView);
        optBEdit = findViewById(R.id.optionBView);
        optCEdit = findViewById(R.id.optionCView);
        optDEdit = findViewById(R.id.optionDView);
        explanationEdit = findViewById(R.id.explanationEditText);

        submitButton = findViewById(R.id.saveChangesButton);
        answerGroup = findViewById(R.id.group_answer);

        // Implement listeners
        typeGroup.setOnCheckedChangeListener(new RadioCheckedListener(this, 0));
        // Indexes 0 to 3 identify the four tab buttons to the shared AddContentClickListener; the
        // submit button uses index 4.
        firstButton.setOnClickListener(new AddContentClickListener(this, 0));
        secondButton.setOnClickListener(new AddContentClickListener(this, 1));
        thirdButton.setOnClickListener(new AddContentClickListener(this, 2));
        fourthButton.setOnClickListener(new AddContentClickListener(this, 3));

        // Check the activity status
        if (activityId != null && activityId.equals("addedqulist")) {
            // editing the question
            QuestionsModel model = personalData.getEditedQuestion();
            // When a question is stored for editing, checking typeTwoMcqRadio shows the question
            // layout, and each field is filled from its Base64-decoded value.
            if (model != null) {
                typeGroup.check(R.id.typeTwoMcqRadio);
                questionEdit.setText(personalData.decodeBase64(model.getQuestion()));
                optAEdit.setText(personalData.decodeBase64(model.getOpta()));
                optBEdit.setText(personalData.decodeBase64(model.getOptb()));
                optCEdit.setText(personalData.decodeBase64(model.getOptc()));
                optDEdit.setText(personalData.decodeBase64(model.getOptd()));
                // questionId replaces its "0" default only here, so it stays "0" unless a question
                // is being edited.
                questionId = personalData.decodeBase64(model.get_id());

                // Answers "a" to "d" check the first to fourth radio; any other value leaves the
                // answer group unchanged.
                String ansStr = personalData.decodeBase64(model.getAns());
                if (ansStr.equals("d")) {
                    answerGroup.check(R.id.fourthRadio);
                } else if (ansStr.equals("c")) {
                    answerGroup.check(R.id.thirdRadio);
                } else if (ansStr.equals("b")) {
                    answerGroup.check(R.id.secondRadio);
                } else if (ansStr.equals("a")) {
                    answerGroup.check(R.id.firstRadio);
                }

                String expStr = personalData.decodeBase64(model.getExplanation());
                if (!expStr.equals(""))
                    explanationEdit.setText(expStr);
            }
        } else if (activityId != null && activityId.equals("editvideo")) {
            // editing the video
            VideoModel model = personalData.getEditedVideo();
            // When a video is stored for editing, checking typeOneMcqRadio shows the video layout,
            // and videoId replaces its "0" default with the decoded id.
            if (model != null) {
                typeGroup.check(R.id.typeOneMcqRadio);
                videoId = personalData.decodeBase64(model.getId());

                videoTitleEdit.setText(personalData.decodeBase64(model.getVideotitle()));
                videoLinkEdit.setText(personalData.decodeBase64(model.getLink()));
            }
        }

        submitButton.setOnClickListener(new AddContentClickListener(this, 4));
    }


}
