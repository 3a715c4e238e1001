/*
 * Holds one lesson as Gson reads it from the lessons response, with each JSON key mapped by
 * @SerializedName to a string field that a getter exposes. The values arrive encoded:
 * LessonsDataAdapter base64-decodes the id, name and counts before it shows or parses them.
 */
package com.quadetec.devvanisanskrit.lessons;

import com.google.gson.annotations.SerializedName;

public class LessonsModel {

    @SerializedName("_id")
    private String _id;

    @SerializedName("classid")
    private String classid;

    @SerializedName("lessonname")
    private String lessonname;

    @SerializedName("totalquestions")
    private String totalquestions;

    @SerializedName("totalvideos")
    private String totalvideos;

    public final String getClassId() {
        return classid;
    }

    public final String getLessonName() {
        return lessonname;
    }

    public final String getTotalQuestions() {
        return totalquestions;
    }

    public final String getTotalVideos() {
        return totalvideos;
    }

    public final String getId() {
        return _id;
    }
}
