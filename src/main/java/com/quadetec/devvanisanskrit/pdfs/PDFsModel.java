/*
 * Holds one PDF entry decoded by Gson, including the subjectid, detail and image keys. Only the
 * title and link have getters, so the other fields are filled but never read through this class.
 */
package com.quadetec.devvanisanskrit.pdfs;

import com.google.gson.annotations.SerializedName;

public class PDFsModel {

    @SerializedName("_id")
    private String _id;
    @SerializedName("subjectid")
    private String subjectid;
    @SerializedName("title")
    private String title;
    @SerializedName("link")
    private String link;
    @SerializedName("detail")
    private String detail;
    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
