/*
 * Handles the result screen's two buttons. Action 0 opens `QuestionReviewActivity`; any other
 * action starts `QuestionActivity` again. Both pass the same five extras copied from
 * `ResultActivity`: test title, lesson, subject, class and quiz ids. `ResultActivity` is not
 * finished, so it stays below the started screen.
 */
package com.quadetec.devvanisanskrit.question;

import android.content.Intent;
import android.view.View;

public final class ResultButtonListener implements View.OnClickListener {
    /**
     * 0 means review; any other value means retake.
     */
    public final int action;
    public final ResultActivity activity;

    public ResultButtonListener(ResultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // review answers

                Intent intent = new Intent(activity, QuestionReviewActivity.class);

                // The review screen gets the same keys as the retake, so both can locate the same
                // test.
                intent.putExtra("testtitle", activity.testTitle);
                intent.putExtra("lessonid", activity.lessonId);
                intent.putExtra("subjectid", activity.subjectId);
                intent.putExtra("mainclassid", activity.mainClassId);
                intent.putExtra("quizid", activity.quizId);
                activity.startActivity(intent);
                break;
            default:

                // retake the test
                // A retake starts QuestionActivity with the same identifiers that
                // PreTestButtonListener passes.
                Intent startActIntent = new Intent(activity, QuestionActivity.class);

                startActIntent.putExtra("testtitle", activity.testTitle);
                startActIntent.putExtra("lessonid", activity.lessonId);
                startActIntent.putExtra("subjectid", activity.subjectId);
                startActIntent.putExtra("mainclassid", activity.mainClassId);
                startActIntent.putExtra("quizid", activity.quizId);
                activity.startActivity(startActIntent);

                break;
        }
    }
}
