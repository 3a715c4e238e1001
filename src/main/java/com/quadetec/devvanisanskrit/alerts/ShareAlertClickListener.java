/*
 * Shares one alert as plain text through the system chooser, using the adapter's context field,
 * which must already be set.
 */
package com.quadetec.devvanisanskrit.alerts;

import android.content.Intent;
import android.view.View;

import com.quadetec.devvanisanskrit.R;

public final class ShareAlertClickListener implements View.OnClickListener {
    public final AlertCursorAdapter adapter;
    public final CharSequence title;
    public final CharSequence message;
    public final CharSequence link;

    public ShareAlertClickListener(AlertCursorAdapter alertCursorAdapter, String titleString, String messageString, String linkString) {
        this.adapter=alertCursorAdapter;
        this.title=titleString;
        this.message=messageString;
        this.link=linkString;
    }

    @Override
    public final void onClick(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, adapter.context.getString(R.string.app_name));
        // The body is the title, message and link on separate lines, then a store listing line
        // built from the package name. An empty link leaves a blank line.
        String ShareBody = title + "\n" + message + "\n" + link + "\n From - \n https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, ShareBody);
        adapter.context.startActivity(Intent.createChooser(sendIntent, "How do you want to share?"));
    }
}
