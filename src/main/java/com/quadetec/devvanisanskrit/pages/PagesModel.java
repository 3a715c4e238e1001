/*
 * Holds one page record that Gson fills from the JSON keys _id, content, dated, title, img and
 * link, each kept as a string. There are no setters, so the fields get their values when Gson
 * decodes a response, and any key missing from the JSON leaves its field null.
 */
package com.quadetec.devvanisanskrit.pages;

import com.google.gson.annotations.SerializedName;

public class PagesModel {

    @SerializedName("_id")
    private String _id;
    @SerializedName("content")
    private String content;
    @SerializedName("dated")
    private String dated;
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;
    @SerializedName("link")
    private String link;

    public String getContent() {
        return content;
    }

    /**
     * The date comes back as the raw string from the JSON, with no parsing here.
     */
    public String getDated() {
        return dated;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }
}
