/*
 * Tapping an alert's delete icon asks the adapter to show the delete confirmation for the _id
 * captured when the row was bound.
 */
package com.quadetec.devvanisanskrit.alerts;

import android.view.View;

public final class ConfirmDeleteClickListener implements View.OnClickListener {
    public final AlertCursorAdapter mAdapter;
    public final int mID;

    public ConfirmDeleteClickListener(AlertCursorAdapter mAdapter, int mID) {
        this.mAdapter=mAdapter;
        this.mID=mID;
    }

    @Override
    public final void onClick(View view) {
        mAdapter.confirmDelete(mID);
    }
}
