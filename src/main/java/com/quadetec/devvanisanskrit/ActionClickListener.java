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

/**
 * One click handler for three actions chosen by kind: 0 sends a report, 1 edits a question, and
 * anything else edits a video. The fields are untyped and reused per kind, so the constructor must
 * match the branch or the casts fail.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object model;
    public final String subjectId;
    public final String mainClassId;
    public final Object lessonOrView;
    public final Object titleOrDialog;

    /**
     * kind comes from possitionn. Passing 0 would route to the report branch and fail its casts,
     * so use 1 for questions and any other value for videos.
     */
    public ActionClickListener(RecyclerView.Adapter adapterpost1,
                                    Object postdata, String mainsubjectid, String subjectiid,String printid,
                                    String titlee, int possitionn) {
        this.kind = possitionn;
        this.adapter=adapterpost1;
        this.model=postdata;
        this.subjectId=mainsubjectid;
        this.mainClassId=subjectiid;
        this.lessonOrView=printid;
        this.titleOrDialog=titlee;
    }
    /**
     * Always kind 0. The fields hold the preferences helper, the input field, the progress text
     * and the dialog.
     */
    public ActionClickListener(MyPersonalData dataa,String subjectid,String mainclassid,
                                    EditText responcekey, TextView progtext, Dialog postd) {
        this.kind = 0;
        this.adapter=dataa;
        this.subjectId=subjectid;
        this.mainClassId=mainclassid;
        this.model=responcekey;
        this.lessonOrView=progtext;
        this.titleOrDialog=postd;
    }
    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:{
                MyPersonalData personalData = (MyPersonalData) adapter;
                EditText responcekey =  (EditText) model;
                TextView progtext=(TextView) lessonOrView;
                Dialog postd=(Dialog) titleOrDialog;
                String reportText = responcekey.getText().toString();
                String email = personalData.getPrefString("email");
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // the report is only sent when it has more than two characters
                if (reportText.length() > 2) {
                    // The request runs asynchronously with progtext handed to the callback, so the
                    // dialog below closes without waiting for the reply.
                    apiInterface.reporteddata(email, subjectId, mainClassId, reportText)
                            .enqueue(new ReportCallback(personalData, progtext));
                } else {
                    Context context = personalData.context;
                    Toast.makeText(context, context.getString(2131951970), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed whether the report was sent or rejected as too short.
                postd.dismiss();
            }break;
            case 1: {
                AddedQuAdapter addedQuAdapter=(AddedQuAdapter) adapter;
                QuestionsModel model1=(QuestionsModel) model;
                String lessonId=(String) lessonOrView;
                String title=(String) titleOrDialog;
                Context prefsContext = addedQuAdapter.personalData.context;
                // The model travels as JSON in shared preferences rather than as an extra. Its
                // file name, a string resource plus "_prefs", must match the one the reading side
                // opens.
                SharedPreferences.Editor editor = prefsContext.getSharedPreferences(
                        prefsContext.getString(2131951663) + "_prefs", Context.MODE_PRIVATE).edit();
                editor.putString("editquestions", new Gson().toJson(model1));
                // apply() writes to disk later, but the in-memory value is visible at once, so the
                // started activity can read it.
                editor.apply();
                Context context = addedQuAdapter.context;
                Intent intent = new Intent(context, AddContentActivity.class);
                intent.putExtra("subjectid", subjectId);
                intent.putExtra("mainclassid", mainClassId);
                intent.putExtra("lessonid", lessonId);
                intent.putExtra("title", title);
                // This branch and the video branch differ only in the preference key and the
                // "activityid" value.
                intent.putExtra("activityid", "addedqulist");
                context.startActivity(intent);
            }break;
            default:{
                AddedVideoAdapter addedVideoAdapter=(AddedVideoAdapter) adapter;
                VideoModel model1=(VideoModel) model;
                String lessonId=(String) lessonOrView;
                String title=(String) titleOrDialog;
                Context prefsContext = addedVideoAdapter.personalData.context;
                SharedPreferences.Editor editor = prefsContext.getSharedPreferences(
                        prefsContext.getString(2131951663) + "_prefs", Context.MODE_PRIVATE).edit();
                // Uses the same preferences file as the question branch, under its own key
                // "editvideodata".
                editor.putString("editvideodata", new Gson().toJson(model1));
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
