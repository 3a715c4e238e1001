package com.quadetec.devvanisanskrit;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * One listener class serves two update checks: index 0 takes the first branch and any other index
 * the second. The result is cast to AppUpdateInfo, so it must be one.
 */
public final class AppUpdateListener implements OnSuccessListener {
    public final int index;
    public final MainActivity activity;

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
                if (appUpdateInfo.b == 11) {
                    activity.showUpdateSnackbar();
                }
                if (appUpdateInfo.a == 3) {
                    try {
                        activity.appUpdateManager.e(appUpdateInfo, 1, activity);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }break;
            default: {
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
                int i = MainActivity.DEFAULT_INT;
                // The option 0 path is tried first, and the option 1 path runs only when option 0
                // yields null. updateListener goes to c() before starting and to d() if starting
                // throws, so a failed start leaves it handed back.
                if (appUpdateInfo.a == 2) {
                    if (appUpdateInfo.a(AppUpdateOptions.c(0).a()) != null) {
                        activity.appUpdateManager.c(activity.updateListener);
                        try {
                            activity.appUpdateManager.e(appUpdateInfo, 0, activity);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                            if (activity.appUpdateManager != null && activity.updateListener != null) {
                                activity.appUpdateManager.d(activity.updateListener);
                            }
                        }
                    } else if (appUpdateInfo.a(AppUpdateOptions.c(1).a()) != null) {
                        try {
                            activity.appUpdateManager.e(appUpdateInfo, 1, activity);
                        } catch (IntentSender.SendIntentException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }break;
        }
    }
}
