/*
 * A Gson holder for one contributor from the API. Each field maps to the JSON key in its
 * annotation, the counts arrive as strings rather than numbers, and _id has no getter.
 */
package com.quadetec.devvanisanskrit.contributors;

import com.google.gson.annotations.SerializedName;

public class ContributorModel {
    @SerializedName("_id")
    private String _id;
    @SerializedName("contributor")
    private String contributor;
    @SerializedName("photo")
    private String photo;
    @SerializedName("qu_count")
    private String qu_count;
    @SerializedName("v_count")
    private String v_count;

    public String getContributor() {
        return contributor;
    }

    public String getPhoto() {
        return photo;
    }

    public String getQuCount() {
        return qu_count;
    }
    public String getVideoCount() {
        return v_count;
    }


}
