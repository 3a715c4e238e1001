/*
 * A long press on an alert card opens the same delete confirmation as the delete icon, for the _id
 * captured at bind time.
 */
package com.quadetec.devvanisanskrit.alerts;

import android.view.View;

public final class AlertLongClickListener implements View.OnLongClickListener {
    public final AlertCursorAdapter mAdapter;
    public final int mID;

    public AlertLongClickListener(AlertCursorAdapter mAdapter, int mID) {
        this.mAdapter=mAdapter;
        this.mID=mID;
    }

    @Override
    public final boolean onLongClick(View view) {
        mAdapter.confirmDelete(mID);

        return true;
    }
}
