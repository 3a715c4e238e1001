/*
 * Gson model for one statistics record. The serialized names map the short JSON keys to fields,
 * and the getters return the four totals as raw strings, which StatsActivity decodes before
 * display.
 */
package com.quadetec.devvanisanskrit.statistics;

import com.google.gson.annotations.SerializedName;

public class StatsModel
{
    /**
     * Filled from JSON, but no getter returns it.
     */
    @SerializedName(value="_id")
    private String _id;

    @SerializedName(value="tusers")
    private String tusers;

    @SerializedName(value="ttests")
    private String ttests;

    @SerializedName(value="tvideos")
    private String tvideos;

    @SerializedName(value="tqu")
    private String tqu;

    public final String getTotalUsers() {
        return tusers;
    }

    public final String getTotalTests() {
        return ttests;
    }

    public final String getTotalVideos() {
        return tvideos;
    }

    public final String getTotalQuestions() {
        return tqu;
    }
}
