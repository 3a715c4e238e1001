/*
 * Opens AlertActivity for one alert, passing the values captured when the row was bound as extras,
 * with type set to "notnew".
 */
package com.quadetec.devvanisanskrit.alerts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class AlertItemClickListener implements View.OnClickListener {
    public final Context context;
    public final CharSequence title;
    public final int id;
    public final CharSequence message;
    public final CharSequence link;
    public final CharSequence dated;

    public AlertItemClickListener(Context context, String titleString, int mID, String messageString, String linkString, String datedText) {
        this.context=context;
        this.title=titleString;
        this.id=mID;
        this.message=messageString;
        this.link=linkString;
        this.dated=datedText;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent = new Intent(context, AlertActivity.class);
        // title, message and link pass through String.valueOf, so a null value would arrive as the
        // text "null". dated is put as a CharSequence extra rather than a String.
        intent.putExtra("title", String.valueOf(title));
        intent.putExtra("_id", id);
        intent.putExtra("message", String.valueOf(message));
        intent.putExtra("link", String.valueOf(link));
        intent.putExtra("dated", dated);
        intent.putExtra("type", "notnew");
        context.startActivity(intent);
    }
}
