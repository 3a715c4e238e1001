/*
 * Routes a tap on one profile menu entry by the index fixed at construction: 0 opens
 * RegisterActivity_1a, 1 opens AddedQuListActivity and 2 opens AddedVideoListActivity, each
 * started from the owning ProfileActivity, while any other index calls its loadProfile instead.
 */
package com.quadetec.devvanisanskrit.signin;

import android.content.Intent;
import android.view.View;

import com.quadetec.devvanisanskrit.addcontent.addedqu.AddedQuListActivity;
import com.quadetec.devvanisanskrit.addcontent.addedvideos.AddedVideoListActivity;

public final class ProfileMenuClickListener implements View.OnClickListener {
    public final int menuIndex;
    public final ProfileActivity profileActivity;

    public ProfileMenuClickListener(ProfileActivity profileActivity, int menuIndex) {
        this.menuIndex = menuIndex;
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View view) {
        // The index is final, so each menu entry needs its own listener; for example, a listener
        // built with 5 falls to the default branch and reloads the profile rather than opening a
        // screen.
        switch (menuIndex) {
            case 0:
                Intent intent = new Intent(profileActivity, RegisterActivity_1a.class);
                profileActivity.startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(profileActivity, AddedQuListActivity.class);
                profileActivity.startActivity(intent1);
                break;
            case 2:
                Intent intent2 = new Intent(profileActivity, AddedVideoListActivity.class);
                profileActivity.startActivity(intent2);
                break;
            default:
                profileActivity.loadProfile();
        }

    }
}
