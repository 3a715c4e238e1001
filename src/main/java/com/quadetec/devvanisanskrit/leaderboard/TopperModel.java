/*
 * Gson maps one leaderboard entry from JSON keys with the same names into string fields. Only the
 * name, school, photo and score have getters, and TopperAdapter reads those four, decoding each
 * before display.
 */
package com.quadetec.devvanisanskrit.leaderboard;

import com.google.gson.annotations.SerializedName;

public class TopperModel {
    @SerializedName("userid")
    private String userid;
    @SerializedName("toppername")
    private String toppername;
    @SerializedName("userclass")
    private String userclass;
    @SerializedName("gender")
    private String gender;
    @SerializedName("schname")
    private String schname;
    @SerializedName("photo")
    private String photo;
    @SerializedName("score")
    private String score;

    public String getToppername() { return toppername; }

    public String getSchname() { return schname; }

    public String getPhoto() { return photo; }

    public String getScore() { return score; }

}
