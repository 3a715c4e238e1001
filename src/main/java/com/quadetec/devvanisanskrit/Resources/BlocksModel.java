/*
 * Gson maps each JSON key named in @SerializedName onto a private String field, and the getters
 * hand those strings back unchanged; a key missing from the JSON leaves its field null.
 */
package com.quadetec.devvanisanskrit.Resources;

import com.google.gson.annotations.SerializedName;

public class BlocksModel {
    @SerializedName("_id")
    private String _id;
    @SerializedName("district_id")
    private String district_id;
    @SerializedName("block_name")
    private String block_name;
    @SerializedName("block_users")
    private String block_users;

    public final String getId() {
        return _id;
    }
    public final String getDistrictId() {
        return district_id;
    }
    public final String getBlockName() {
        return block_name;
    }
    public final String getBlockUsers() {
        return block_users;
    }
}
