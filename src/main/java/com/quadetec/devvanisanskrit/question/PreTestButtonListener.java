/*
 * Handles the pre-test screen's buttons. Action 0 builds a test link from the app link resource
 * and the four ids, then opens a share chooser. Any other action removes the "youranswer"
 * preference and starts `QuestionActivity` with the test's ids and title as extras.
 */
package com.quadetec.devvanisanskrit.question;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;

public final class PreTestButtonListener implements View.OnClickListener {
    public final int action;
    public final PreTestActivity activity;

    public PreTestButtonListener(PreTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {

            case 0: {  // share test link

                // Example: class 6, subject 2, lesson 11 and quiz 4 give appLink +
                // "test/c6s2l11q4".
                String testLink = activity.getString(R.string.appLink) + "test/c" + activity.mainClassId + "s" + activity.subjectId + "l" + activity.lessonId + "q" + activity.quizId;

                MyPersonalData personalData = activity.personalData;
                String title = "Online Test - " + activity.testTitle + " (Class " + activity.mainClassId + ")";
                String text = "Test Link: " + testLink;

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                Context context = personalData.context;
                // The subject line joins the title with the app name, for example "Online Test - T
                // (Class 6): " followed by that name.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title + ": " + context.getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\nFrom Devvani App: https://play.google.com/store/apps/details?id=" + context.getPackageName());
                // The chooser uses the context held by `activity.personalData`, not the activity
                // itself.
                context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_via)));

                break;
            }


            default: {  // start question test

                // Removed before the test starts, so the new attempt begins without the stored
                // "youranswer" value.
                new MyPersonalData(activity).removePref("youranswer");

                Intent intent = new Intent(activity, QuestionActivity.class);
                // These extra keys are the same ones `ResultButtonListener` sends to
                // `QuestionActivity`.
                intent.putExtra("lessonid", activity.lessonId);
                intent.putExtra("subjectid", activity.subjectId);
                intent.putExtra("testtitle", activity.testTitle);
                intent.putExtra("mainclassid", activity.mainClassId);
                intent.putExtra("quizid", activity.quizId);
                activity.startActivity(intent);

                break;
            }

        }
    }
}
