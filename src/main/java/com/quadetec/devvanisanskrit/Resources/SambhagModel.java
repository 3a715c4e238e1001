/*
 * Gson fills the id, name and tu strings from the annotated JSON keys, and the three getters
 * return each one as received, or null when its key is missing.
 */
package com.quadetec.devvanisanskrit.Resources;

import com.google.gson.annotations.SerializedName;

public class SambhagModel {
    @SerializedName("_id")
    private String _id;
    @SerializedName("sambhag_name")
    private String sambhag_name;
    @SerializedName("sambhag_tu")
    private String sambhag_tu;

    public final String getSambhagName() {
        return sambhag_name;
    }
    public final String getSambhagTu() {
        return sambhag_tu;
    }
    public final String getId() {
        return _id;
    }
}
