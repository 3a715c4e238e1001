/*
 * Handles two kinds of taps on RegisterActivity_1a, chosen by the action code fixed at
 * construction. Action 0 checks the registration form field by field and shows a Snackbar for the
 * first check that fails. When every check passes, it either registers a type "4" user at once
 * through the activity's personalData or passes the values on to RegisterActivity_2b. Any other
 * action opens the regi_link string as a URL. The listener keeps no state of its own and reads
 * every value from the activity's public fields when tapped, so those fields must be set before
 * the tap.
 */
package com.quadetec.devvanisanskrit.signin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.quadetec.devvanisanskrit.R;

public final class RegisterClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0 submits the form, and every other value opens the
     * registration link.
     */
    public final int action;
    public final RegisterActivity_1a activity;

    public RegisterClickListener(RegisterActivity_1a activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                // The checks run in this order and stop at the first failure, so the user sees one
                // message at a time; for example, an empty name with no gender chosen shows only
                // enter_name.
                if (activity.userTypeId.equals("0")) {
                    Snackbar.make(activity.rootLayout, activity.getResources().getString(R.string.mustselectusertype), Snackbar.LENGTH_SHORT).show();
                } else if (activity.nameET.getText().toString().equals("")) {
                    Snackbar.make(activity.rootLayout, activity.getResources().getString(R.string.enter_name), Snackbar.LENGTH_SHORT).show();
                } else if (activity.genderGroup.getCheckedRadioButtonId() == -1) {
                    Snackbar.make(activity.rootLayout, activity.getResources().getString(R.string.enter_gender), Snackbar.LENGTH_SHORT).show();
                } else if (activity.userClassId.equals("0") && activity.userTypeId.equals("1")) {
                    Snackbar.make(activity.rootLayout, activity.getResources().getString(R.string.select_student_class), Snackbar.LENGTH_SHORT).show();
                } else if (activity.mobileET.getText().toString().equals("")) {
                    Snackbar.make(activity.rootLayout, activity.getResources().getString(R.string.enter_mobile), Snackbar.LENGTH_SHORT).show();
                } else if (activity.userTypeId.equals("4")) {
                    // Type "4" skips the second screen. registerUser gets the literal "-" for
                    // three of its arguments, plus the progress bar and root layout of this
                    // screen.
                    activity.personalData.registerUser(activity.userTypeId,
                            activity.nameET.getText().toString(),
                            activity.genderId,
                            activity.userClassId,
                            "-",
                            "-",
                            "-",
                            activity.mobileET.getText().toString(),
                            activity.progressBar,
                            activity.rootLayout);
                } else {
                    // Every other type carries the form values to RegisterActivity_2b. The extra
                    // keys below must match the ones that screen reads. Gender comes from
                    // genderId, not from the radio group directly.
                    String userType = activity.userTypeId;
                    String userName = activity.nameET.getText().toString();
                    String gender = activity.genderId;
                    String classId = activity.userClassId;
                    String phoneNumber = activity.mobileET.getText().toString();
                    Intent intent = new Intent(activity, RegisterActivity_2b.class);
                    intent.putExtra("usertype", userType);
                    intent.putExtra("username", userName);
                    intent.putExtra("gender", gender);
                    intent.putExtra("classid", classId);
                    intent.putExtra("phonenumber", phoneNumber);
                    activity.startActivity(intent);
                }
            } break;
            default: {
                // ACTION_VIEW with a parsed URI lets the system choose an app for the link;
                // startActivity throws ActivityNotFoundException when no installed app handles it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.regi_link))));
            } break;
        }
    }
}
