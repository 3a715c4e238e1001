/*
 * Opens one of five list screens from the statistics page, chosen by the index fixed at
 * construction. StatsActivity creates one listener per row, with indexes 0 to 4. Index 0 opens
 * SambhagListActivity, 1 TopDistrcitListActivity, 2 TopSchoolStatListActivity and 3
 * ContributorListActivity; any other value opens ToppersListActivity.
 */
package com.quadetec.devvanisanskrit.statistics;

import android.content.Intent;
import android.view.View;

import com.quadetec.devvanisanskrit.contributors.ContributorListActivity;
import com.quadetec.devvanisanskrit.leaderboard.ToppersListActivity;
import com.quadetec.devvanisanskrit.statistics.sambhag_list.SambhagListActivity;
import com.quadetec.devvanisanskrit.statistics.topdistrcits.TopDistrcitListActivity;
import com.quadetec.devvanisanskrit.statistics.topschools.TopSchoolStatListActivity;

public final class StatsMenuClickListener implements View.OnClickListener
{
    /**
     * Read only in onClick; every value above 3, not only 4, leads to the toppers list.
     */
    public final int index;
    public final StatsActivity activity;

    public StatsMenuClickListener(StatsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            // Each target is started from the owning activity, so StatsActivity stays on the back
            // stack beneath it.
            case 0: {
                activity.startActivity(new Intent(activity, SambhagListActivity.class));
            } break;
            case 1: {
                activity.startActivity(new Intent(activity, TopDistrcitListActivity.class));
            } break;
            case 2: {
                activity.startActivity(new Intent(activity, TopSchoolStatListActivity.class));
            } break;
            case 3: {
                activity.startActivity(new Intent(activity, ContributorListActivity.class));
            } break;
            default: {
                activity.startActivity(new Intent(activity, ToppersListActivity.class));
            } break;
        }
    }
}
