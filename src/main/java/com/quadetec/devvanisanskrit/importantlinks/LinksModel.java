/*
 * Holds one link entry that Gson fills from the JSON keys _id, title and links, with getters only
 * for the title and the links.
 */
package com.quadetec.devvanisanskrit.importantlinks;

import com.google.gson.annotations.SerializedName;

public class LinksModel {

    @SerializedName("_id")
    private String _id;
    @SerializedName("title")
    private String title;
    @SerializedName("links")
    private String links;

    public String getTitle() {
        return title;
    }

    public String getLinks() {
        return links;
    }
}
