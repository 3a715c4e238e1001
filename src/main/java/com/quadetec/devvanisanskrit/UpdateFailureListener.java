/*
 * Attached to the Play Core update-info task, it logs the exception message at debug level and
 * does not retry or notify the user.
 */
package com.quadetec.devvanisanskrit;

import android.util.Log;

import com.google.android.play.core.tasks.OnFailureListener;

/**
 * The app's failure listener of the in-app update check (kind 9). The check fails where the app
 * was not installed from Play; the failure is only logged.
 */
public final class UpdateFailureListener implements OnFailureListener {
    public final int kind;

    public UpdateFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        // getMessage() may return null, which string concatenation prints as "null".
        Log.d("MIK update", "Update check failed: " + e.getMessage());
    }
}
