package com.google.android.material.carousel;

import android.util.Log;

import com.google.android.play.core.tasks.OnFailureListener;

/**
 * The app's failure listener of the in-app update check (kind 9). The check fails where the app
 * was not installed from Play; the failure is only logged.
 */
public final class b_2 implements OnFailureListener {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.d("MIK update", "Update check failed: " + e.getMessage());
    }
}
