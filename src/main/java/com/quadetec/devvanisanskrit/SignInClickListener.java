package com.quadetec.devvanisanskrit;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.quadetec.devvanisanskrit.signin.GoogleSignInActivity;
import com.quadetec.devvanisanskrit.signin.RegisterActivity_2b;

/**
 * kind selects the action. 4 is the "Refresh" action of the sign-in screen's offline snackbar, and
 * 5 submits registration step 2. Any other kind does nothing.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public SignInClickListener(Object activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4: {
                // onCreate runs again and checks the connection anew: the button becomes clickable,
                // or the snackbar shows again.
                ((GoogleSignInActivity) activity).recreate();
                break;
            }
            case 5: {
                RegisterActivity_2b activity = (RegisterActivity_2b) this.activity;
                // The checks run top down and stop at the first level still at "0", so each tap
                // shows at most one snackbar.
                if (activity.selectedDistrictCode.equals("0")) {
                    Snackbar.make(activity.formLayout, activity.getResources().getString(R.string.select_district), Snackbar.LENGTH_SHORT).show();
                } else if (activity.selectedBlockCode.equals("0")) {
                    Snackbar.make(activity.formLayout, activity.getResources().getString(R.string.select_block), Snackbar.LENGTH_SHORT).show();
                } else if (activity.selectedClassCode.equals("0")) {
                    Snackbar.make(activity.formLayout, activity.getResources().getString(R.string.select_school), Snackbar.LENGTH_SHORT).show();
                } else if (activity.selectedSchoolCode.equals("0")) {
                    Snackbar.make(activity.formLayout, activity.getResources().getString(R.string.select_school_string), Snackbar.LENGTH_SHORT).show();
                } else {
                    // The values of step 1 go with the chosen district, block and school, in the
                    // same order as RegisterClickListener sends them for user type "4".
                    activity.personalData.registerUser(activity.userType,
                            activity.userName,
                            activity.gender,
                            activity.classId,
                            activity.selectedDistrictCode,
                            activity.selectedBlockCode,
                            activity.selectedSchoolCode,
                            activity.phoneNumber,
                            activity.progressBar,
                            activity.formLayout);
                }
                break;
            }
        }
    }
}
