/*
 * Gson reads one month label from the JSON key toppermonth; ToppersListActivity decodes it for the
 * month spinner.
 */
package com.quadetec.devvanisanskrit.leaderboard;

import com.google.gson.annotations.SerializedName;

public class TopperMonthModel {
    @SerializedName("toppermonth")
    private String toppermonth;

    public String getToppermonth() { return toppermonth; }
}
