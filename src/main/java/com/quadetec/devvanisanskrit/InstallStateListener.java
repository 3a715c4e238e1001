package com.quadetec.devvanisanskrit;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Forwards install state changes to MainActivity. Only install status DOWNLOADED shows the
 * snackbar, the same value AppUpdateListener checks.
 */
public final class InstallStateListener implements InstallStateUpdatedListener{

    public final MainActivity activity;

    public InstallStateListener(MainActivity mainActivity) {
        activity=mainActivity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
