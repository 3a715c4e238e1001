/*
 * Handles the contact screen's buttons by index. Indexes 0 and 1 both pass the contact email
 * address to personalData.sendFeedbackEmail, and any other index opens the website URL string with
 * an ACTION_VIEW intent.
 */
package com.quadetec.devvanisanskrit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ContactClickListener implements View.OnClickListener {
    public final int index;
    public final ContactActivity activity;

    public ContactClickListener(ContactActivity contactActivity, int index) {
        this.index = index;
        this.activity=contactActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:{
                activity.personalData.sendFeedbackEmail(activity.getResources().getString(R.string.contact_email));
                break;
            }
            case 1:{
                activity.personalData.sendFeedbackEmail(activity.getResources().getString(R.string.contact_email));
                break;
            }
            default: {
                String url = activity.getString(R.string.website_url);
                // No component is named, so the system picks an app that handles the parsed URL.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }break;
        }
    }
}
