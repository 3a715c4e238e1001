/*
 * Gson-mapped test entry filled from the JSON keys `test_name`, `totalqu`, `lessonid` and `_id`,
 * all kept as strings. There are getters for every field except `_id`.
 */
package com.quadetec.devvanisanskrit.question;

import com.google.gson.annotations.SerializedName;

public class TestsModel {

    @SerializedName("test_name")
    private String test_name;

    @SerializedName("totalqu")
    private String totalqu;
    @SerializedName("lessonid")
    private String lessonid;

    @SerializedName("_id")
    private String _id;


    public String getLessonid() {
        return lessonid;
    }

    public String getTestName() {
        return test_name;
    }

    public String getTotalqu() {
        return totalqu;
    }


}
