/*
 * One click listener class runs three actions, chosen by the integer kind given at construction.
 * Kind 0 shares a video from a ContentAdapter, kind 1 opens a report dialog for a question in
 * SlidingQuestion_Adapter, and any other kind does the same for SlidingReviewQuestionAdapter.
 * onClick casts the three untyped Object fields according to the kind. The caller must therefore
 * pass target, data and view objects whose types match the kind, or a ClassCastException is thrown
 * on click.
 */
package com.quadetec.devvanisanskrit.content;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.question.QuestionsModel;
import com.quadetec.devvanisanskrit.question.SlidingQuestion_Adapter;
import com.quadetec.devvanisanskrit.question.SlidingReviewQuestionAdapter;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Parameters come in the order target, kind, data, view slot; the fields are declared in the
     * order kind, target, data, view.
     */
    public DispatchClickListener(Object target, int kind, Object data, Object view) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.view = view;
    }

    public final void onClick(View view) {
        // Any kind other than 0 or 1 falls to the default branch, so kinds 2, 5 and -1 all take
        // the review-adapter path.
        switch (this.kind) {
            case 0:
                ContentAdapter contentAdapter = (ContentAdapter) this.target;
                String videoLink = (String) this.data;
                String videoId = (String) this.view;
                // Calling getClass throws a NullPointerException here if target is null, before
                // any intent is built.
                contentAdapter.getClass();
                Log.d("MIK", "Share it");
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Video from Devvani App");
                

                // The body joins the raw video link from data with an app link built from the
                // shareUrl string resource, the segment video/ and the id from the view slot. It
                // then adds a store page for this app's package name.
                intent.putExtra("android.intent.extra.TEXT", "Video Link:\n" + videoLink + "\nDirect link to App is:" + contentAdapter.context.getResources().getString(R.string.shareUrl) + "video/" + videoId + "\n Find more on- https://play.google.com/store/apps/details?id=" + contentAdapter.context.getPackageName());
                // createChooser lets the user pick the receiving app, with the
                // shareToPreferredServices string as the chooser title.
                contentAdapter.context.startActivity(Intent.createChooser(intent, contentAdapter.context.getResources().getString(R.string.shareToPreferredServices)));
                return;
            case 1:
                SlidingQuestion_Adapter questionAdapter = (SlidingQuestion_Adapter) this.target;
                QuestionsModel question = (QuestionsModel) this.data;
                TextView textView = (TextView) this.view;
                MyPersonalData myPersonalData = questionAdapter.prefs;
                String questionId = question.get_id();
                myPersonalData.getClass();
                // The question id goes through MyPersonalData.decodeBase64 before it reaches the
                // dialog with the tag qu, and the tapped TextView is passed along with it.
                myPersonalData.showInputDialog(MyPersonalData.decodeBase64(questionId), "qu", textView);
                return;
            default:
                SlidingReviewQuestionAdapter reviewAdapter = (SlidingReviewQuestionAdapter) this.target;
                QuestionsModel reviewedQuestion = (QuestionsModel) this.data;
                TextView reportView = (TextView) this.view;
                MyPersonalData reviewPersonalData = reviewAdapter.personalData;
                String reviewedQuestionId = reviewedQuestion.get_id();
                reviewPersonalData.getClass();
                // Same steps as kind 1, but the MyPersonalData instance comes from the review
                // adapter's personalData field rather than prefs.
                reviewPersonalData.showInputDialog(MyPersonalData.decodeBase64(reviewedQuestionId), "qu", reportView);
                return;
        }
    }

    public final int kind;
    public final Object target;
    public final Object data;
    public final Object view;
}
