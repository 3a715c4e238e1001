/*
 * Gson maps the JSON keys named in @SerializedName onto these private fields, and there are no
 * setters. SubjectListAdapter passes each value it reads from here through decodeBase64 before
 * showing or forwarding it.
 */
package com.quadetec.devvanisanskrit.subjects;

import com.google.gson.annotations.SerializedName;

public class SubjectsListModel {

    @SerializedName("_id")
    private  String _id;

    @SerializedName("classid")
    private  String classid;

    @SerializedName("subject")
    private String subject;

    @SerializedName("subject_eng")
    private String subject_eng;

    @SerializedName("totallesson")
    private String totallesson;

    // Getter Methods

    public final String getClassid() {
        return classid;
    }

    public final String getSubject() {
        return subject;
    }

    public final String getTotallesson() {
        return totallesson;
    }

    public final String get_id() {
        return _id;
    }


}
