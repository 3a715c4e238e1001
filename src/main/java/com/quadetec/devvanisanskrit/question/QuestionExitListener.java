/*
 * Dialog button handler that leaves a test. It opens `ContentListActivity` with the same lesson,
 * subject and class ids, then finishes the question activity so that Back does not return to the
 * test.
 */
package com.quadetec.devvanisanskrit.question;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.devvanisanskrit.content.ContentListActivity;

public final class QuestionExitListener implements DialogInterface.OnClickListener {
    public final QuestionActivity activity;

    public QuestionExitListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, ContentListActivity.class);
        intent.putExtra("lessonid", activity.lessonId);
        intent.putExtra("subjectid", activity.subjectId);
        intent.putExtra("mainclassid", activity.mainClassId);
        activity.startActivity(intent);
        activity.finish();


    }
}
