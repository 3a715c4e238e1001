package com.quadetec.devvanisanskrit;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * One listener class serves two update checks: index 0 takes the first branch and any other index
 * the second. The result is cast to AppUpdateInfo, so it must be one.
 */
public final class AppUpdateListener implements OnSuccessListener {
    public final int index;
    public final MainActivity activity;
    public static final int UPDATE_REQUEST_CODE = 16;

    public AppUpdateListener(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity=mainActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.index) {
            case 0:{
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
                int i = MainActivity.DEFAULT_INT;
                // The two checks are independent, so one result can both show the snackbar and
                // start the flow.
                if (appUpdateInfo.installStatus() == 11) {
                    activity.showUpdateSnackbar();
                }
                if (appUpdateInfo.updateAvailability() == 3) {
                    try {
                        activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }break;
            default: {
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
                int i = MainActivity.DEFAULT_INT;
                // The flexible (0) path is tried first, and the immediate (1) path runs only when
                // flexible is not allowed. updateListener is registered before starting and
                // unregistered if starting throws, so a failed start leaves it handed back.
                if (appUpdateInfo.updateAvailability() == 2) {
                    if (appUpdateInfo.isUpdateTypeAllowed(0)) {
                        activity.appUpdateManager.registerListener(activity.updateListener);
                        try {
                            activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, activity, UPDATE_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                            if (activity.appUpdateManager != null && activity.updateListener != null) {
                                activity.appUpdateManager.unregisterListener(activity.updateListener);
                            }
                        }
                    } else if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                        try {
                            activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, UPDATE_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }break;
        }
    }
}
