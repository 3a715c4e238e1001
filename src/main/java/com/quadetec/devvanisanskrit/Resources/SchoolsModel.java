/*
 * Gson maps seven JSON keys onto String fields for one school; the getters return six of them
 * unchanged, and a key absent from the JSON leaves its field null.
 */
package com.quadetec.devvanisanskrit.Resources;

import com.google.gson.annotations.SerializedName;

public class SchoolsModel {
    @SerializedName("_id")
    private String _id;
    @SerializedName("school_typeid")
    private String school_typeid;
    @SerializedName("blockid")
    private String blockid;
    @SerializedName("schname")
    private String schname;
    @SerializedName("boy_girl")
    private String boy_girl;
    @SerializedName("school_name")
    private String school_name;
    @SerializedName("school_users")
    private String school_users;

    public final String getId() {
        return _id;
    }
    public final String getSchoolTypeid() {
        return school_typeid;
    }
    public final String getBlockid() {
        return blockid;
    }
    /**
     * schname and school_name come from two different JSON keys and are returned separately;
     * neither falls back to the other when it is null.
     */
    public final String getSchname() {
        return schname;
    }
    public final String getSchoolName() {
        return school_name;
    }
    public final String getSchoolUsers() {
        return school_users;
    }
}
