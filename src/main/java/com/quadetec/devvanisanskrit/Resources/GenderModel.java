/*
 * Gson fills the id and gender strings from the annotated JSON keys; the getters expose only the
 * id and the gender_hin value.
 */
package com.quadetec.devvanisanskrit.Resources;

import com.google.gson.annotations.SerializedName;

public class GenderModel {
    @SerializedName("_id")
    private String _id;
    @SerializedName("gender")
    private String gender;
    @SerializedName("gender_hin")
    private String gender_hin;

    public final String getId() {
        return _id;
    }
    public final String getGenderHin() {
        return gender_hin;
    }
}
