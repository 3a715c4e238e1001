/*
 * Opens PreTestActivity for one test row of a ContentAdapter. The values captured at construction,
 * plus the adapter's subject and main-class ids, are packed into intent extras.
 */
package com.quadetec.devvanisanskrit.content;

import android.content.Intent;
import android.view.View;

import com.quadetec.devvanisanskrit.question.PreTestActivity;

public final class PreTestClickListener implements View.OnClickListener {
    public final String testTitle,testQuestions,lessonId;
    public final int position;
    public final ContentAdapter adapter;

    public PreTestClickListener(ContentAdapter adapter, int position, String testTitle, String lessonId, String testQuestions) {
        this.adapter=adapter;
        this.position=position;
        this.testTitle=testTitle;
        this.lessonId=lessonId;
        this.testQuestions=testQuestions;
    }

    @Override
    public void onClick(View v) {
        adapter.getClass();
        // The position is sent as a string, so row 3 gives the extra quizid the value "3".
        String num = "" + position;

        Intent intent = new Intent(adapter.context, PreTestActivity.class);
        intent.putExtra("testttile", testTitle);
        intent.putExtra("quizid", num);
        intent.putExtra("testtqu", testQuestions);
        intent.putExtra("subjectid", adapter.subjectId);
        intent.putExtra("lessonid", lessonId);
        intent.putExtra("mainclassid", adapter.mainClassId);
        adapter.context.startActivity(intent);
    }
}
