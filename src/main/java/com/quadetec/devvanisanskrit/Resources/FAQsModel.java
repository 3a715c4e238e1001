/*
 * Gson fills the two private fields by reflection from the JSON keys named in @SerializedName. The
 * getters return the text unchanged, so any decoding is the caller's job.
 */
package com.quadetec.devvanisanskrit.Resources;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped FAQ entry; question and answer arrive Base64-encoded.
 */
public class FAQsModel {
    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;

    public final String getQuestion() {
        return question;
    }
    public final String getAnswer() {
        return answer;
    }
}
