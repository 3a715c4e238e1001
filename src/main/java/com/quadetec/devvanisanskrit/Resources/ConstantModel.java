/*
 * Holds one constant record that Gson fills from three JSON keys; only the string value has a
 * getter.
 */
package com.quadetec.devvanisanskrit.Resources;

import com.google.gson.annotations.SerializedName;

public class ConstantModel {

    @SerializedName("_id")
    private String _id;
    @SerializedName("title")
    private String title;
    @SerializedName("stringvalue")
    private String stringvalue;

    public final String getStringvalue() {
        return this.stringvalue;
    }
}
