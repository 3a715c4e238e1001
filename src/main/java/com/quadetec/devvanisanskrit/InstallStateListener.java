package com.quadetec.devvanisanskrit;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Forwards install state changes to MainActivity. Only install status 11 (downloaded) shows the
 * snackbar, the same value AppUpdateListener checks.
 */
public final class InstallStateListener implements InstallStateUpdatedListener{

    public final MainActivity activity;

    public InstallStateListener(MainActivity mainActivity) {
        activity=mainActivity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        InstallState installState1=(InstallState) installState;
        int i = MainActivity.DEFAULT_INT;
        if (installState1.installStatus() == 11) {
            activity.showUpdateSnackbar();
        }
    }
}
