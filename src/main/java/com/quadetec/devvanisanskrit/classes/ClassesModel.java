/*
 * Gson-mapped record for one class entry: each SerializedName ties a JSON key (_id, classnum,
 * class_sans, class_eng) to a private field. The getters return the raw strings unchanged, so
 * decoding is left to callers.
 */
package com.quadetec.devvanisanskrit.classes;

import com.google.gson.annotations.SerializedName;

public class ClassesModel {

    @SerializedName("_id")
    private String _id;
    @SerializedName("classnum")
    private String classnum;
    @SerializedName("class_sans")
    private String class_sans;
    @SerializedName("class_eng")
    private String class_eng;

    public final String getId() {
        return _id;
    }
    public final String getClassnum() {
        return classnum;
    }
    public final String getClassSans() {
        return class_sans;
    }
    public final String getClassEng() {
        return class_eng;
    }
}
