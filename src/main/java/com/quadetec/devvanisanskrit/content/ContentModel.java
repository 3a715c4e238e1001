/*
 * Gson mapping for one element of the content response: "result" fills a TestsModel list and
 * "usersdata" a VideoModel list. The getters return raw ArrayLists, so callers must cast the
 * elements.
 */
package com.quadetec.devvanisanskrit.content;

import com.google.gson.annotations.SerializedName;
import com.quadetec.devvanisanskrit.question.TestsModel;

import java.util.ArrayList;

public class ContentModel {


    @SerializedName("result")
    private ArrayList<TestsModel> result;
    @SerializedName("usersdata")
    private ArrayList<VideoModel> usersdata;

    public final ArrayList getResult() {
        return this.result;
    }

    public final ArrayList getUsersdata() {
        return this.usersdata;
    }
}
