/*
 * Holds one multiple-choice question as Gson decodes it. It keeps the question text and an
 * optional image, four options opta to optd each with a matching image aimg to dimg, the answer
 * and an explanation, and subject, class and lesson tags with their ids. Every field is a string,
 * including ids and dates, and each has a read-only getter. There are no setters or checks, so a
 * key missing from the JSON leaves its field null.
 */
package com.quadetec.devvanisanskrit.question;

import com.google.gson.annotations.SerializedName;

public class QuestionsModel {


    @SerializedName("_id")
    private String _id;
    @SerializedName("question")
    private String question;
    @SerializedName("img")
    private String img;
    @SerializedName("opta")
    private String opta;
    @SerializedName("optb")
    private String optb;
    @SerializedName("optc")
    private String optc;
    @SerializedName("optd")
    private String optd;
    /**
     * The answer is kept as the raw string from the server, and nothing here checks it against the
     * four options.
     */
    @SerializedName("ans")
    private String ans;
    /**
     * aimg through dimg pair with opta through optd by letter, giving one optional image per
     * option.
     */
    @SerializedName("aimg")
    private String aimg;
    @SerializedName("bimg")
    private String bimg;
    @SerializedName("cimg")
    private String cimg;
    @SerializedName("dimg")
    private String dimg;
    @SerializedName("explanation")
    private String explanation;
    @SerializedName("status")
    private String status;
    @SerializedName("subject")
    private String subject;
    @SerializedName("subjectid")
    private String subjectid;
    @SerializedName("class_sans")
    private String class_sans;
    @SerializedName("classid")
    private String classid;
    @SerializedName("lessonid")
    private String lessonid;
    @SerializedName("lessonname")
    private String lessonname;
    /**
     * Both dates stay unparsed strings in whatever format the server sends.
     */
    @SerializedName("qudate")
    private String qudate;
    @SerializedName("updateddate")
    private String updateddate;

    public String getQuestion() {
        return question;
    }

    public String getImg() {
        return img;
    }

    public String getOpta() {
        return opta;
    }

    public String getOptb() {
        return optb;
    }

    public String getOptc() {
        return optc;
    }

    public String getOptd() {
        return optd;
    }

    public String getAns() {
        return ans;
    }

    public String getAimg() {
        return aimg;
    }

    public String getBimg() {
        return bimg;
    }

    public String getCimg() {
        return cimg;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public String getClass_sans() {
        return class_sans;
    }

    public String getClassid() {
        return classid;
    }

    public String getLessonid() {
        return lessonid;
    }

    public String getLessonname() {
        return lessonname;
    }

    public String getQudate() {
        return qudate;
    }

    public String getUpdateddate() {
        return updateddate;
    }

    public String getDimg() {
        return dimg;
    }

    public String get_id() {
        return _id;
    }
}
