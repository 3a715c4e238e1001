/*
 * Reacts to a successful app update info lookup for MainActivity, with index choosing the
 * behaviour. Index 0 shows the restart snackbar when an update is already downloaded, and resumes
 * an immediate update that is in progress. Any other index starts a new flexible or immediate
 * update when one is available. Every flow started here goes through MainActivity's
 * appUpdateManager with UPDATE_REQUEST_CODE.
 */
package com.quadetec.devvanisanskrit;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class AppUpdateListener implements OnSuccessListener {
    public final int index;
    public final MainActivity activity;
    /**
     * All three startUpdateFlowForResult calls share one request code, so a result cannot be
     * traced to the flexible or the immediate flow by its code.
     */
    public static final int UPDATE_REQUEST_CODE = 16;

    public AppUpdateListener(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity=mainActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.index) {
            case 0:{
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
                // The two checks are independent, so one result can both show the snackbar and
                // restart the immediate flow.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    activity.showUpdateSnackbar();
                }
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        // Resumes the in-progress update as IMMEDIATE. A SendIntentException is
                        // only printed, which leaves the activity as it was.
                        activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }break;
            default: {
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
                // The flexible path is tried first, and the immediate path runs only when
                // flexible is not allowed. updateListener is registered before starting and
                // unregistered if starting throws, so a failed start leaves it handed back.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        activity.appUpdateManager.registerListener(activity.updateListener);
                        try {
                            activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                            if (activity.appUpdateManager != null && activity.updateListener != null) {
                                activity.appUpdateManager.unregisterListener(activity.updateListener);
                            }
                        }
                    } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }break;
        }
    }
}
