/*
 * Handles the clicks of several AddContentActivity buttons, with the action code fixed at
 * construction choosing what a click does. Codes 0 to 3 open screens or navigate: 0 reopens the
 * add-content form for the same subject, class and lesson, 1 and 3 open the lists of added
 * questions and videos, and 2 goes back. Any other code submits the form by reading the activity's
 * public fields and views at click time. It checks the network, the chosen type and the required
 * fields, Base64-encodes every value and enqueues a Retrofit call whose callback receives the
 * activity. Each problem is reported as a short Snackbar on contentLayout.
 */
package com.quadetec.devvanisanskrit.addcontent;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.snackbar.Snackbar;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.addcontent.addedqu.AddedQuListActivity;
import com.quadetec.devvanisanskrit.addcontent.addedvideos.AddedVideoListActivity;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

public final class AddContentClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 3 are fixed actions and every other value means submit.
     */
    public final int action;
    /**
     * Its fields and views are read only when a click arrives, so they must be initialised before
     * the button can be pressed.
     */
    public final AddContentActivity activity;

    public AddContentClickListener(AddContentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0:
                // A new AddContentActivity is started on top, carrying the current subject, main
                // class and lesson ids; this activity is not finished here.
                Intent intent = new Intent(activity, AddContentActivity.class);
                intent.putExtra("subjectid", activity.subjectId);
                intent.putExtra("mainclassid", activity.mainClassId);
                intent.putExtra("lessonid", activity.lessonId);
                activity.startActivity(intent);
                break;
            case 1:
                activity.startActivity(new Intent(activity, AddedQuListActivity.class));
                break;
            case 2:
                activity.navigateBack();
                break;
            case 3:
                activity.startActivity(new Intent(activity, AddedVideoListActivity.class));
                break;
            default:
                // Set by whichever check fails, then shown once by a Snackbar; the branches that
                // show their own Snackbar return before that point.
                int messageId;
                // Without a network nothing is validated and only the no_net message appears.
                if (activity.personalData.isNetworkConnected()) {
                    int selectedId = activity.typeGroup.getCheckedRadioButtonId();
                    // RadioGroup returns View.NO_ID (-1) when no button is checked.
                    if (selectedId == View.NO_ID) {
                        Snackbar.make(activity.contentLayout, activity.getResources().getString(R.string.select_type), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    // The type is decided by comparing the checked button's label with the video
                    // and questions strings, so the button text and those resources must match; a
                    // label matching neither ends in no_matched_type.
                    String selectedValue = ((RadioButton) activity.findViewById(selectedId)).getText().toString();
                    if (selectedValue.equals(activity.getResources().getText(R.string.video))) {
                        // Only the link is required; an empty title is still encoded and sent.
                        if (activity.videoLinkEdit.getText().toString() != null && !activity.videoLinkEdit.getText().toString().equals("")) {
                            activity.progressBar.setVisibility(View.VISIBLE);
                            String videoTitle = activity.videoTitleEdit.getText().toString();
                            String videoLink = activity.videoLinkEdit.getText().toString();
                            // Every value sent, including the lesson id, the video id and the
                            // stored email, is Base64-encoded first.
                            String encodedVideoTitle = MyPersonalData.encodeBase64(videoTitle);
                            String encodedVideoLink = MyPersonalData.encodeBase64(videoLink);
                            String encodedLessonId = MyPersonalData.encodeBase64(activity.lessonId);
                            String userEmail = activity.personalData.getPrefString("email");
                            // A new service proxy is created from ApiClient's client for each
                            // submission.
                            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                            String encodedEmail = MyPersonalData.encodeBase64(userEmail);
                            String encodedVideoId = MyPersonalData.encodeBase64(activity.videoId);
                            // Argument order must match the parameter order declared in
                            // ApiInterface.addVideodata, because every argument is a String and a
                            // swap would not fail to compile.
                            apiService.addVideodata(encodedEmail, encodedVideoTitle, encodedVideoLink, encodedLessonId, encodedVideoId)
                                    .enqueue(new SaveVideoCallback(activity));
                            // Returning skips the shared Snackbar; nothing in this method hides
                            // the progress bar again.
                            return;
                        }
                        Snackbar.make(activity.contentLayout, activity.getResources().getString(R.string.enter_video_link), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    if (selectedValue.equals(activity.getResources().getText(R.string.questions))) {
                        // Read before the text checks but used only once all five fields are
                        // filled.
                        int answerId = activity.answerGroup.getCheckedRadioButtonId();
                        // Checks run in the order question, A, B, C, D, then answer, so only the
                        // first gap is reported: with an empty question and an empty option C the
                        // user sees only enter_question.
                        if (activity.questionEdit.getText().toString() != null && !activity.questionEdit.getText().toString().equals("")) {
                            if (activity.optAEdit.getText().toString() != null && !activity.optAEdit.getText().toString().equals("")) {
                                if (activity.optBEdit.getText().toString() != null && !activity.optBEdit.getText().toString().equals("")) {
                                    if (activity.optCEdit.getText().toString() != null && !activity.optCEdit.getText().toString().equals("")) {
                                        if (activity.optDEdit.getText().toString() != null && !activity.optDEdit.getText().toString().equals("")) {
                                            if (answerId == View.NO_ID) {
                                                // no answer selected
                                                Snackbar.make(activity.contentLayout, activity.getResources().getString(R.string.choose_correct_answer), Snackbar.LENGTH_SHORT).show();
                                                return;
                                            }
                                            activity.progressBar.setVisibility(View.VISIBLE);
                                            String questionText = activity.questionEdit.getText().toString();
                                            String encodedQuestion = MyPersonalData.encodeBase64(questionText);
                                            String optionAText = activity.optAEdit.getText().toString();
                                            String encodedOptionA = MyPersonalData.encodeBase64(optionAText);
                                            String optionBText = activity.optBEdit.getText().toString();
                                            String encodedOptionB = MyPersonalData.encodeBase64(optionBText);
                                            String optionCText = activity.optCEdit.getText().toString();
                                            String encodedOptionC = MyPersonalData.encodeBase64(optionCText);
                                            String optionDText = activity.optDEdit.getText().toString();
                                            String encodedOptionD = MyPersonalData.encodeBase64(optionDText);
                                            String explanationText = activity.explanationEdit.getText().toString();
                                            // The explanation is optional, so an empty one is
                                            // encoded and sent as is.
                                            String encodedExplanation = MyPersonalData.encodeBase64(explanationText);
                                            RadioButton radioButton = activity.findViewById(answerId);
                                            // The answer sent is the checked button's label in
                                            // lower case, so a button labelled A sends a;
                                            // AddedQuAdapter highlights an option only when the
                                            // decoded answer is exactly a, b, c or d.
                                            String answerText = radioButton.getText().toString().toLowerCase();
                                            String encodedAnswer = MyPersonalData.encodeBase64(answerText);
                                            String encodedLessonId = MyPersonalData.encodeBase64(activity.lessonId);
                                            String userEmail = activity.personalData.getPrefString("email");
                                            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                            String encodedEmail = MyPersonalData.encodeBase64(userEmail);
                                            String encodedQuestionId = MyPersonalData.encodeBase64(activity.questionId);
                                            // Argument order must match
                                            // ApiInterface.addQuestiondata; all ten are Strings,
                                            // so a swap would still compile.
                                            apiService.addQuestiondata(encodedEmail, encodedQuestion, encodedOptionA, encodedOptionB, encodedOptionC, encodedOptionD, encodedAnswer, encodedExplanation, encodedLessonId, encodedQuestionId)
                                                    .enqueue(new SaveQuestionCallback(activity));
                                            return;
                                        }
                                        // Each failed check only sets messageId to the message
                                        // for the first empty field. A single Snackbar below
                                        // shows it.
                                        messageId = R.string.enter_option_d;
                                    } else {
                                        messageId = R.string.enter_option_c;
                                    }
                                } else {
                                    messageId = R.string.enter_option_b;
                                }
                            } else {
                                messageId = R.string.enter_option_a;
                            }
                        } else {
                            messageId = R.string.enter_question;
                        }
                        // Reached only from the questions branch, with the message of the first
                        // empty field.
                        Snackbar.make(activity.contentLayout, activity.getResources().getString(messageId), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    // Falls through to the shared Snackbar at the end of the branch.
                    messageId = R.string.no_matched_type;
                } else {
                    messageId = R.string.no_net;
                }
                Snackbar.make(activity.contentLayout, activity.getResources().getString(messageId), Snackbar.LENGTH_SHORT).show();
                break;
        }
    }
}
