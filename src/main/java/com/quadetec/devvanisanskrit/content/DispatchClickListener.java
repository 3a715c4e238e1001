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

/**
 * One click listener shared by three adapters. kind picks the branch and fixes what the untyped
 * fields must hold. Objects that do not fit the kind fail with ClassCastException on click.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Parameter names do not follow field order: obj is the target, i the kind, obj2 the data and
     * obj3 the view slot. In onClick, local obj holds the view and obj3 the target.
     */
    public DispatchClickListener(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
        this.view = obj3;
    }

    public final void onClick(View view) {
        int kind2 = this.kind;
        Object obj = this.view;
        Object obj2 = this.data;
        Object obj3 = this.target;
        switch (kind2) {
            // Kind 0: the target is a ContentAdapter, the data is the video link, and the view
            // slot is the video id. The id is appended after "video/" on the share URL.
            case 0:
                ContentAdapter contentAdapter = (ContentAdapter) obj3;
                String str = (String) obj2;
                String str2 = (String) obj;
                // Throws NullPointerException here if the target is null, before any intent is
                // built.
                contentAdapter.getClass();
                Log.d("MIK", "Share it");
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Video from Devvani App");
                

                intent.putExtra("android.intent.extra.TEXT", "Video Link:\n" + str + "\nDirect link to App is:" + contentAdapter.context.getResources().getString(R.string.shareUrl) + "video/" + str2 + "\n Find more on- https://play.google.com/store/apps/details?id=" + contentAdapter.context.getPackageName());
                contentAdapter.context.startActivity(Intent.createChooser(intent, contentAdapter.context.getResources().getString(R.string.shareToPreferredServices)));
                return;
            // Kind 1 uses a SlidingQuestion_Adapter. Every kind other than 0 and 1 expects a
            // SlidingReviewQuestionAdapter. Both take the question id Base64-decoded.
            case 1:
                SlidingQuestion_Adapter slidingQuestion_Adapter = (SlidingQuestion_Adapter) obj3;
                QuestionsModel questionsModel = (QuestionsModel) obj2;
                TextView textView = (TextView) obj;
                MyPersonalData myPersonalData = slidingQuestion_Adapter.prefs;
                String str3 = questionsModel.get_id();
                myPersonalData.getClass();
                myPersonalData.showInputDialog(MyPersonalData.decodeBase64(str3), "qu", textView);
                return;
            default:
                SlidingReviewQuestionAdapter slidingReviewQuestionAdapter = (SlidingReviewQuestionAdapter) obj3;
                QuestionsModel questionsModel2 = (QuestionsModel) obj2;
                TextView textView2 = (TextView) obj;
                MyPersonalData myPersonalData2 = slidingReviewQuestionAdapter.personalData;
                String str4 = questionsModel2.get_id();
                myPersonalData2.getClass();
                myPersonalData2.showInputDialog(MyPersonalData.decodeBase64(str4), "qu", textView2);
                return;
        }
    }

    public final int kind;
    public final Object target;
    public final Object data;
    public final Object view;
}
