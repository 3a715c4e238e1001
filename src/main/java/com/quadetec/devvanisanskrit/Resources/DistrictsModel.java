/*
 * Gson fills the four String fields from the annotated keys; the getters return the id, name and
 * users values exactly as received, and null for any key absent from the JSON.
 */
package com.quadetec.devvanisanskrit.Resources;

import com.google.gson.annotations.SerializedName;

public class DistrictsModel {
    @SerializedName("_id")
    private String _id;
    @SerializedName("district_name")
    private String district_name;
    @SerializedName("district_users")
    private String district_users;
    @SerializedName("sambhagid")
    private String sambhagid;

    public final String getId() {
        return _id;
    }
    public final String getDistrictName() {
        return district_name;
    }
    public final String getDistrictUsers() {
        return district_users;
    }
}
