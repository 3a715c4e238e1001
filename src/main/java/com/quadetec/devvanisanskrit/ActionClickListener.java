/*
 * Handles clicks for three actions chosen by kind: sending a content report, or opening
 * AddContentActivity to edit an added question or an added video. Both constructors store their
 * arguments in the same Object and String fields, and onClick casts them back to the types its
 * branch expects, so each field's real type depends on kind. The edit branches save the item as
 * JSON in the app's shared preferences and then start the activity with subject, class, lesson and
 * title extras. The report branch sends the text through the API and closes the dialog.
 */
package com.quadetec.devvanisanskrit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quadetec.devvanisanskrit.addcontent.AddContentActivity;
import com.quadetec.devvanisanskrit.addcontent.addedqu.AddedQuAdapter;
import com.quadetec.devvanisanskrit.addcontent.addedvideos.AddedVideoAdapter;
import com.quadetec.devvanisanskrit.content.VideoModel;
import com.quadetec.devvanisanskrit.question.QuestionsModel;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 is report, 1 is question edit, and anything else is video
     * edit. It never changes after construction.
     */
    public final int kind;
    public final Object adapter;
    public final Object model;
    public final String subjectId;
    public final String mainClassId;
    /**
     * Holds the lesson id String for the edit constructor and the rate TextView for the report
     * constructor.
     */
    public final Object lessonOrView;
    /**
     * Holds the title String for the edit constructor and the report Dialog for the report
     * constructor.
     */
    public final Object titleOrDialog;

    /**
     * Passing 0 would route to the report branch and fail its casts,
     * so use 1 for questions and any other value for videos.
     */
    public ActionClickListener(RecyclerView.Adapter adapter,
                                    Object model, String subjectId, String mainClassId,String lessonId,
                                    String title, int kind) {
        this.kind = kind;
        this.adapter=adapter;
        this.model=model;
        this.subjectId=subjectId;
        this.mainClassId=mainClassId;
        this.lessonOrView=lessonId;
        this.titleOrDialog=title;
    }
    /**
     * Report constructor: kind is fixed at 0, the content type goes into subjectId, the report id
     * into mainClassId and the EditText into model, matching the casts in the 0 branch.
     */
    public ActionClickListener(MyPersonalData personalData,String contentType,String reportId,
                                    EditText reportInput, TextView rateView, Dialog dialog) {
        this.kind = 0;
        this.adapter=personalData;
        this.subjectId=contentType;
        this.mainClassId=reportId;
        this.model=reportInput;
        this.lessonOrView=rateView;
        this.titleOrDialog=dialog;
    }
    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:{
                MyPersonalData personalData = (MyPersonalData) adapter;
                EditText reportInput =  (EditText) model;
                TextView rateView=(TextView) lessonOrView;
                Dialog dialog=(Dialog) titleOrDialog;
                String reportText = reportInput.getText().toString();
                // The stored email, content type and report id are sent with the report text, in
                // that argument order.
                String email = personalData.getPrefString("email");
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // the report is only sent when it has more than two characters
                if (reportText.length() > 2) {
                    // The request runs asynchronously with rateView handed to the callback, so the
                    // dialog below closes without waiting for the reply.
                    apiInterface.reporteddata(email, subjectId, mainClassId, reportText)
                            .enqueue(new ReportCallback(personalData, rateView));
                } else {
                    Context context = personalData.context;
                    Toast.makeText(context, context.getString(R.string.report_too_short), Toast.LENGTH_SHORT).show();
                }
                // Dismissal runs on both paths, so a too-short report also closes the dialog after
                // its toast.
                dialog.dismiss();
            }break;
            case 1: {
                AddedQuAdapter addedQuAdapter=(AddedQuAdapter) adapter;
                QuestionsModel question=(QuestionsModel) model;
                String lessonId=(String) lessonOrView;
                String title=(String) titleOrDialog;
                // Preferences are opened by name, the project name plus "_prefs", through the
                // adapter's personalData context, while the activity below is started from the
                // adapter's own context.
                Context prefsContext = addedQuAdapter.personalData.context;
                SharedPreferences.Editor editor = prefsContext.getSharedPreferences(
                        prefsContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // JSON can be read by key before startActivity runs.
                editor.putString("editquestions", new Gson().toJson(question));
                editor.apply();
                Context context = addedQuAdapter.context;
                Intent intent = new Intent(context, AddContentActivity.class);
                intent.putExtra("subjectid", subjectId);
                intent.putExtra("mainclassid", mainClassId);
                intent.putExtra("lessonid", lessonId);
                intent.putExtra("title", title);
                // The activityid extra is the only one that differs from the video branch:
                // "addedqulist" here against "editvideo" there.
                intent.putExtra("activityid", "addedqulist");
                context.startActivity(intent);
            }break;
            default:{
                AddedVideoAdapter addedVideoAdapter=(AddedVideoAdapter) adapter;
                VideoModel video=(VideoModel) model;
                String lessonId=(String) lessonOrView;
                String title=(String) titleOrDialog;
                Context prefsContext = addedVideoAdapter.personalData.context;
                SharedPreferences.Editor editor = prefsContext.getSharedPreferences(
                        prefsContext.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                editor.putString("editvideodata", new Gson().toJson(video));
                editor.apply();
                Context context = addedVideoAdapter.context;
                Intent intent = new Intent(context, AddContentActivity.class);
                intent.putExtra("subjectid", subjectId);
                intent.putExtra("mainclassid", mainClassId);
                intent.putExtra("lessonid", lessonId);
                intent.putExtra("title", title);
                intent.putExtra("activityid", "editvideo");
                context.startActivity(intent);
            }break;
        }
    }
}
