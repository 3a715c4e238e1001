/*
 * Handles the positive button of two different dialogs, chosen by mode. In mode 0, target is an
 * AlertCursorAdapter and value is the _id of an alert to delete. In any other mode, target is a
 * QuestionActivity, and the quiz goes to its result screen only when value is above zero. target
 * must be of the type its mode expects, or the cast in onClick throws ClassCastException.
 */
package com.quadetec.devvanisanskrit.alerts;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.quadetec.devvanisanskrit.question.QuestionActivity;
import com.quadetec.devvanisanskrit.question.ResultActivity;

import java.util.Calendar;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final int value;

    public DialogActionListener(int value, int mode, Object target) {
        this.mode=mode;
        this.target=target;
        this.value=value;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        switch(mode){
            case 0:
                AlertCursorAdapter alertCursorAdapter=(AlertCursorAdapter)target;
                SQLiteDatabase database;
                SQLiteOpenHelper alertSqliteHelperClass;
                alertSqliteHelperClass = new AlertSqliteHelperClass(alertCursorAdapter.context);
                database = alertSqliteHelperClass.getWritableDatabase();
                // value is an int, so the where clause is plain text such as "_id=7". A result of
                // 0 means no row had that _id.
                int rowsDeleted = database.delete("alerts", "_id=" + value, null);
                alertSqliteHelperClass.close();
                if (rowsDeleted > 0) {

                    Toast.makeText(alertCursorAdapter.context, "DELETED", Toast.LENGTH_SHORT).show();

                   dialogInterface.cancel();
                    // The list refreshes by starting AlertListActivity again, not by requerying
                    // the adapter's cursor.
                    Intent intent = new Intent(alertCursorAdapter.context, AlertListActivity.class);
                    alertCursorAdapter.context.startActivity(intent);
                } else {
                    Toast.makeText(alertCursorAdapter.context, "ERROR", Toast.LENGTH_SHORT).show();
                    dialogInterface.cancel();
                }
                break;
            default:
                QuestionActivity questionActivity=(QuestionActivity)target;
                if (value>0){
                    // The end time is saved as epoch milliseconds in text form before
                    // ResultActivity starts.
                    long timeMillis=Calendar.getInstance().getTimeInMillis();
                    questionActivity.personalData.saveString("testendtime",""+timeMillis);

                    // The quiz's title and ids are passed on from the activity's public fields.
                    Intent theIntent = new Intent(questionActivity, ResultActivity.class);
                    theIntent.putExtra("testtitle", questionActivity.testTitle);
                    theIntent.putExtra("lessonid", questionActivity.lessonId);
                    theIntent.putExtra("subjectid", questionActivity.subjectId);
                    theIntent.putExtra("mainclassid", questionActivity.mainClassId);
                    theIntent.putExtra("quizid", questionActivity.quizId);

                   questionActivity.startActivity(theIntent);
                }
                else {
                    Toast.makeText(questionActivity, "You have not attempted any question.", Toast.LENGTH_SHORT).show();
                }
        }

    }
}
