/*
 * Scores a finished quiz and shows the result. The question list and the recorded answers are read
 * from MyPersonalData, and each answer is compared, at the same index, with the decoded correct
 * answer. onCreate fills in the counts, the percentage, two weighted bars and a feedback line. The
 * same onCreate then posts the score, the answer list and the elapsed time through the Retrofit
 * ApiInterface and reports the reply in a toast. The back key, the toolbar home button and the
 * second button all go through openContentList, which closes this screen and reopens the content
 * list for the same lesson, subject and class.
 */
package com.quadetec.devvanisanskrit.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.content.ContentListActivity;
import com.quadetec.devvanisanskrit.databinding.ResultBinding;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ResultActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public String testTitle;
    public String lessonId;
    public String subjectId;
    public String mainClassId;
    public String quizId;
    /**
     * Raw list whose entries are cast to QuestionsModel when read.
     */
    public List questions;
    /**
     * One answer string per question; entries equal to "0" are counted as unanswered.
     */
    public ArrayList answers;
    /**
     * Holds the truncated whole-number score once onCreate has finished.
     */
    public int percentage;
    public MyPersonalData personalData;
    public TextView heading;
    public TextView testTitleText;
    public TextView percentText;
    public TextView summaryText;
    public TextView totalQuestionText;
    public TextView correctAnsText;
    public TextView wrongAnsText;
    public TextView unansweredAnsText;
    public TextView readyText;
    public ResultBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound by hand as in PreTestActivity (ResultBinding keeps no root):
        View rootView = getLayoutInflater().inflate(R.layout.result, null, false);
        binding = new ResultBinding((RelativeLayout) rootView, rootView.findViewById(R.id.first_button),
                rootView.findViewById(R.id.second_button), rootView.findViewById(R.id.toolbar));
        setContentView(rootView);

        // Add toolbar:
        setSupportActionBar(binding.toolbar);
        // Set home button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        personalData = new MyPersonalData(ResultActivity.this);

        // Each value falls back to a default when its extra is absent: an empty string for title,
        // lesson and quiz, and "0" for subject and class.
        Bundle b = getIntent().getExtras();
        testTitle = getIntent().hasExtra("testtitle") ? b.getString("testtitle") : "";
        lessonId = getIntent().hasExtra("lessonid") && b != null ? b.getString("lessonid") : "";
        subjectId = getIntent().hasExtra("subjectid") && b != null ? b.getString("subjectid") : "0";
        mainClassId = getIntent().hasExtra("mainclassid") && b != null ? b.getString("mainclassid") : "0";
        quizId = getIntent().hasExtra("quizid") && b != null ? b.getString("quizid") : "";
        // quizId is zero-based and the heading shows it one-based, so "0" is shown as "1";
        // parseInt needs quizId to hold an integer.
        String displayQuizId = "" + (Integer.parseInt(quizId) + 1);
        String testResult = getResources().getString(R.string.test_result) + " " + displayQuizId;
        heading = findViewById(R.id.result_heading);
        testTitleText = findViewById(R.id.display_name);
        percentText = findViewById(R.id.percentage_num);
        summaryText = findViewById(R.id.result_summary);
        totalQuestionText = findViewById(R.id.total_question_text);
        correctAnsText = findViewById(R.id.correct_answer_no);
        wrongAnsText = findViewById(R.id.wrong_answer_no);
        unansweredAnsText = findViewById(R.id.unanswered_no);
        readyText = findViewById(R.id.ready);

        // Set title in toolbar:
        getSupportActionBar().setTitle(getResources().getString(R.string.result));

        heading.setText(testResult);

        // The key joins lesson and quiz ids, so lesson "3" with quiz "0" reads
        // "questionlist3_0_16".
        questions = personalData.getQuestionsList("questionlist" + lessonId + "_" + quizId + "_16");

        // Sets your recorded answers as ArrayList answers:
        answers = personalData.getYourAnswerList();

        // total is the number of recorded answers, not of questions, and it is the divisor for the
        // percentage below.
        String total = "" + answers.size();
        String unanswered = "" + Collections.frequency(answers, "0");

        int correct = 0;

        // answers.get(i) is indexed by question position, so answers must be at least as long as
        // questions.
        for (int i = DEFAULT_INDEX; i < questions.size(); i++) {
            QuestionsModel question = (QuestionsModel) questions.get(i);
            // The model holds the answer Base64-encoded; it is decoded before the plain comparison
            // with the recorded string.
            String correctAns = personalData.decodeBase64(question.getAns());

            if (correctAns.equals(answers.get(i))) {
                correct++;
            }
        }
        totalQuestionText.setText(total);
        testTitleText.setText(testTitle);
        unansweredAnsText.setText("" + unanswered);

        // correct picks the plural form, while total and correct are passed as the format
        // arguments.
        String summary = getResources().getQuantityString(R.plurals.result_summary, correct, total , "" + correct);
        summaryText.setText(summary);

        // Get percenatge for lineabr layout weight:
        int percent = (correct * 100) / answers.size();

        String per = String.valueOf(percent); // in percent
        percentText.setText(per);

        correctAnsText.setText(String.valueOf(correct));
        // Wrong is answered minus correct: 10 answers with two "0" entries and 5 correct gives 8 -
        // 5 = 3.
        wrongAnsText.setText(String.valueOf((answers.size() - Collections.frequency(answers, "0")) - correct));

        // Work out elapsed seconds from Shared Preferences:
        long secondsElapsedTs = (Long.parseLong(personalData.getPrefString("testendtime"))
                - Long.parseLong(personalData.getPrefString("teststarttime"))) / 1000;

        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContentList();
            }
        });

        // The first button's behaviour lives in ResultButtonListener, which is given this activity
        // and 0.
        binding.firstButton.setOnClickListener(new ResultButtonListener(this, 0));

        // percent and red always add up to 100, e.g. 77 and 23.
        int red = (100-percent);

        // Both bars are 0 wide with weights, so their shares of the row follow percent and red.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percent);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, red);

        LinearLayout greenView = findViewById(R.id.greenview);
        LinearLayout redView = findViewById(R.id.redview);

        greenView.setLayoutParams(layoutParams);
        redView.setLayoutParams(layoutParams2);

        String feedbackMessage = "";
        // The bands do not overlap, so each percent picks exactly one message: up to 50 gives 0,
        // 51 to 75 gives 1, 76 to 95 gives 2 and above 95 gives 3. With integer division, 7 of 9
        // correct gives 700 / 9 = 77 and message 2.
        if (percent <= 50){
            feedbackMessage = getResources().getStringArray(R.array.freud_messages)[0];
        }
        if ( percent > 50 && percent <= 75){
            feedbackMessage = getResources().getStringArray(R.array.freud_messages)[1];
        }
        if (percent > 75 && percent <= 95){
            feedbackMessage = getResources().getStringArray(R.array.freud_messages)[2];
        }
        if (percent> 95){
            feedbackMessage = getResources().getStringArray(R.array.freud_messages)[3];
        }

        readyText.setText(feedbackMessage);

        percentage = percent;

        // Send the score to the server:
        Integer lessId = Integer.parseInt(lessonId);
        Retrofit retrofit;
        ApiInterface questionsApi;

        retrofit = ApiClient.getClient();
        questionsApi = retrofit.create(ApiInterface.class);
        // Sends the stored email, the lesson id, the correct count, the answer list in its
        // toString form, the quiz id and the elapsed seconds, where 95500 / 1000 truncates to 95.
        Call<ResponseBody> answerResponse = questionsApi.testscoreapi(personalData.getPrefString("email"), lessId, correct, personalData.getYourAnswerList().toString(), quizId, "" + secondsElapsedTs);
        // enqueue runs the request asynchronously, so onCreate returns before any toast appears.
        answerResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body becomes an empty string and so takes the error branch; if
                    // string() throws IOException, the trace is printed and no toast is shown.
                    String result = response.body() != null ? response.body().string():"";
                    // Only a body exactly equal to "a" shows the success toast; any other reply
                    // shows "Error.".
                    if (result.equals("a")){
                        Toast.makeText(ResultActivity.this, "Test submitted.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(ResultActivity.this, "Error.", Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no response arrives or it cannot be processed, as opposed to an
                // unexpected reply body.
                Toast.makeText(ResultActivity.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void openContentList() {
        // Finishing first keeps the result screen from staying in the back stack under the list.
        finish();
        Intent intent = new Intent(ResultActivity.this, ContentListActivity.class);
        intent.putExtra("lessonid", lessonId);
        intent.putExtra("subjectid", subjectId);
        intent.putExtra("mainclassid", mainClassId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and openContentList then starts the list screen with the
        // lesson, subject and class ids.
        super.onBackPressed();
        openContentList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.standard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // The toolbar home button leads to the same place as the back key.
        if (id == android.R.id.home) {
            openContentList();
            return true;

        }

        if (id == R.id.action_share) {
            personalData.shareApp();
            return true;
        }

        if (id == R.id.sign_out) {
            personalData.signOut();
            return true;
        }
        if (id == R.id.action_profile){

            Intent profileIntent = new Intent(ResultActivity.this, ProfileActivity.class);
            startActivity(profileIntent);
            return true;
        }

        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
