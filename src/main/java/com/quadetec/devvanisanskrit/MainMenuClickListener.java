/*
 * Routes main menu clicks by a fixed index. Indexes 0 to 5 each start one activity (classes, FAQ,
 * PDFs, pages, stats, links). Any other index clears the stored preferences and completes a
 * downloaded app update through MainActivity's appUpdateManager.
 */
package com.quadetec.devvanisanskrit;

import android.content.Intent;
import android.view.View;

import com.quadetec.devvanisanskrit.classes.ClassesActivity;
import com.quadetec.devvanisanskrit.importantlinks.LinksListActivity;
import com.quadetec.devvanisanskrit.pages.PagesListActivity;
import com.quadetec.devvanisanskrit.pdfs.PDFsListActivity;
import com.quadetec.devvanisanskrit.statistics.StatsActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Set once per button when the listener is created. An index above 5 or below 0 reaches the
     * update branch.
     */
    public final int index;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity=mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:{
                // Each activity starts from an Intent with no extras, so no data is passed to any
                // menu screen.
                activity.startActivity(new Intent(activity, ClassesActivity.class));
                break;
            }
            case 1:{
                activity.startActivity(new Intent(activity, FAQActivity.class));
                break;
            }
            case 2:{
                activity.startActivity(new Intent(activity, PDFsListActivity.class));
                break;
            }
            case 3:{
                activity.startActivity(new Intent(activity, PagesListActivity.class));
                break;
            }
            case 4:{
                activity.startActivity(new Intent(activity, StatsActivity.class));
                break;
            }
            case 5:{
                activity.startActivity(new Intent(activity, LinksListActivity.class));
            }break;
            default: {
                // Preferences are cleared first, so completeUpdate runs after stored values such
                // as "email" and the one-time flags are gone.
                activity.personalData.clearPrefs();
                // completeUpdate installs an update already downloaded through the flexible flow,
                // which restarts the app.
                activity.appUpdateManager.completeUpdate();
            }break;
        }
    }
}
