/*
 * Gson model of one sign-in reply item, holding the "result" string and the "usersdata" records;
 * getUsersdata returns those records as a raw ArrayList.
 */
package com.quadetec.devvanisanskrit.signin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResultSignInModel {
    @SerializedName("result")
    private String result;

    @SerializedName("usersdata")
    private ArrayList<UserInfoAddModel> usersdata;

    public ArrayList getUsersdata() {
        return usersdata;
    }

    public String getResult() {
        return result;
    }

}
