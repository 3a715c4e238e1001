/*
 * Gson fills the id and usertype strings from the annotated keys, and both getters return them as
 * received.
 */
package com.quadetec.devvanisanskrit.Resources;

import com.google.gson.annotations.SerializedName;

public class UsertypeModel {

    @SerializedName("_id")
    private String _id;
    @SerializedName("usertype")
    private String usertype;

    public final String getId() {
        return _id;
    }
    public final String getUsertype() {
        return usertype;
    }
}
