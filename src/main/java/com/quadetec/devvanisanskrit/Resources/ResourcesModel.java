/*
 * Gson target for one resource record: thirteen private String fields filled from their annotated
 * JSON keys, with no getters, so none of the values can be read through this class's own methods.
 */
package com.quadetec.devvanisanskrit.Resources;

import com.google.gson.annotations.SerializedName;

public class ResourcesModel {

    /**
     * This record's key is "id", not the "_id" used by the other models in this package.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("eresource_name")
    private String eresource_name;
    @SerializedName("link")
    private String link;
    @SerializedName("views")
    private String views;
    @SerializedName("eresource_url")
    private String eresource_url;
    @SerializedName("audio_url")
    private String audio_url;
    @SerializedName("ques_url")
    private String ques_url;
    @SerializedName("ebook_url")
    private String ebook_url;
    @SerializedName("lesson_id")
    private String lesson_id;
    @SerializedName("subject_name")
    private String subject_name;
    @SerializedName("grade_name")
    private String grade_name;
    @SerializedName("chapter_name")
    private String chapter_name;
    @SerializedName("unit_name")
    private String unit_name;
}
