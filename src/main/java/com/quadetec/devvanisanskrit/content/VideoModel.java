/*
 * A Gson data holder for one video record from the API. Each field is filled from the JSON key
 * named in its SerializedName annotation. Read-only getters expose every field except totalqu.
 */
package com.quadetec.devvanisanskrit.content;

import com.google.gson.annotations.SerializedName;

public class VideoModel {
    /**
     * All fields are strings with no defaults, so any key missing from the JSON leaves its field
     * null.
     */
    @SerializedName("_id")
    private String _id;
    @SerializedName("classid")
    private String classid;
    @SerializedName("subject")
    private String subject;
    @SerializedName("videotitle")
    private String videotitle;
    @SerializedName("subjectid")
    private String subjectid;
    @SerializedName("lessonid")
    private String lessonid;
    @SerializedName("link")
    private String link;
    @SerializedName("totalqu")
    private String totalqu;
    @SerializedName("lessonname")
    private String lessonname;
    @SerializedName("class_sans")
    private String class_sans;
    @SerializedName("dated")
    private String dated;
    @SerializedName("updateddate")
    private String updateddate;
    @SerializedName("status")
    private String status;

    /**
     * Returns the value of the _id key; there is no field named id.
     */
    public String getId() {
        return _id;
    }


    public String getClassid() {
        return classid;
    }


    public String getSubject() {
        return subject;
    }


    public String getVideotitle() {
        return videotitle;
    }


    public String getSubjectid() {
        return subjectid;
    }


    public String getLessonid() {
        return lessonid;
    }


    public String getLink() {
        return link;
    }


    public String getLessonname() {
        return lessonname;
    }

    /**
     * Exposes the class_sans key under a camel-case getter name.
     */
    public String getClassSans() {
        return class_sans;
    }

    public String getDated() {
        return dated;
    }


    public String getUpdateddate() {
        return updateddate;
    }


    public String getStatus() {
        return status;
    }


}
