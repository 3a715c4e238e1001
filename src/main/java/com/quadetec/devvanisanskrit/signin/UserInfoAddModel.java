/*
 * Holds a user profile as Gson decodes it from JSON. It covers account details, score, class and
 * occupation type, school fields, location from country down to block, and personal details such
 * as date of birth, gender, name and photo. Every value, score included, is a string. Only some
 * fields have getters, so id, self, country, state, dob, name and photo are filled but not read
 * through this class.
 */
package com.quadetec.devvanisanskrit.signin;

import com.google.gson.annotations.SerializedName;

public class UserInfoAddModel {

    @SerializedName("id")
    private String id;
    @SerializedName("username")
    private String username;
    @SerializedName("phonenumber")
    private String phonenumber;
    @SerializedName("email")
    private String email;
    /**
     * The score arrives as a string, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("classnum")
    private String classnum;
    @SerializedName("occtype")
    private String occtype;
    /**
     * This is a raw id string, and nothing here maps it to a school type name.
     */
    @SerializedName("school_typeid")
    private String school_typeid;
    @SerializedName("school")
    private String school;
    @SerializedName("self")
    private String self;
    @SerializedName("country")
    private String country;
    @SerializedName("state")
    private String state;
    @SerializedName("district")
    private String district;
    @SerializedName("block")
    private String block;
    @SerializedName("power")
    private String power;
    @SerializedName("dob")
    private String dob;
    @SerializedName("gender")
    private String gender;
    @SerializedName("name")
    private String name;
    @SerializedName("photo")
    private String photo;


    public String getUsername() {
        return (username);
    }

    public String getPhonenumber() {
        return (phonenumber);
    }

    public String getEmail() {
        return (email);
    }

    public String getScore() {
        return (score);
    }

    public String getClassnum() {
        return (classnum);
    }

    public String getOcctype() {
        return (occtype);
    }

    public String getSchool_typeid() {
        return (school_typeid);
    }

    public String getSchool() {
        return (school);
    }

    public String getGender() {
        return (gender);
    }

    public String getPower() {
        return (power);
    }

    public String getDistrict() {
        return (district);
    }

    public String getBlock() {
        return (block);
    }
}
