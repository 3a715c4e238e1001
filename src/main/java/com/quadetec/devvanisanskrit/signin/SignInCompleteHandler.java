/*
 * Handles both halves of Google sign-in completion for GoogleSignInActivity. As the Firebase
 * OnCompleteListener, onComplete either re-enables the sign-in button after a failure or copies
 * the current Firebase user's name, email, photo and phone into static fields of
 * GoogleSignInActivity and calls signInUser. As a LiveData Observer, onChanged takes the server's
 * reply list, stores the user records and profile fields in personalData, and opens the next
 * screen based on the first record's username. The two halves share state only through those
 * static fields and activity.hasPendingSignIn.
 */
package com.quadetec.devvanisanskrit.signin;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.quadetec.devvanisanskrit.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class SignInCompleteHandler implements OnCompleteListener, Observer {
    public final GoogleSignInActivity activity;

    public SignInCompleteHandler(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        List list = (List) result;
        // Only the second reply item is read, so a list of size 1 is treated the same as no reply.
        if (list != null && list.size() > 1) {
            ArrayList usersdata = ((ResultSignInModel) list.get(1)).getUsersdata();
            int users;
            if (usersdata != null && usersdata.size() > 0) {
                users = usersdata.size();
            } else {
                users = 0;
            }

            if (usersdata != null && usersdata.size() > 0) {
                // Records are saved only when present, so an earlier "signindata" list is left as
                // it is when the reply carries none.
                GoogleSignInActivity.personalData.saveListToDefaultPrefs("signindata", usersdata);
            }

            GoogleSignInActivity.personalData.saveString("name", GoogleSignInActivity.userName);
            GoogleSignInActivity.personalData.saveString("email", GoogleSignInActivity.email);
            // Stored as text; after a successful onComplete this value is "true".
            GoogleSignInActivity.personalData.saveString("self", "" + activity.hasPendingSignIn);
            GoogleSignInActivity.personalData.saveString("photo", GoogleSignInActivity.photoUrl);

            activity.progressBar.setVisibility(View.GONE);
            String username;
            // Example: a first record with username "abc" gives "abc", while a null or empty
            // username, or no records at all, gives "no".
            if (users > 0 && ((UserInfoAddModel) usersdata.get(0)).getUsername() != null && !((UserInfoAddModel) usersdata.get(0)).getUsername().equals("")) {
                username = ((UserInfoAddModel) usersdata.get(0)).getUsername();
            } else {
                username = "no";
            }

            Intent intent;
            // Routing rules: a real username plus at least one user record opens MainActivity. No
            // user record or a blank username, both shown here as "no", or "0" goes to
            // registration step 1a.
            if (username != null && !username.equals("no") && !username.equals("0")) {
                if (users > 0) {
                    intent = new Intent(activity, MainActivity.class);
                } else {
                    intent = new Intent(activity, GoogleSignInActivity.class);
                }
            } else {
                intent = new Intent(activity, RegisterActivity_1a.class);
            }

            // Every destination receives the signed-in email as the "email" extra.
            intent.putExtra("email", GoogleSignInActivity.email);
            activity.startActivity(intent);
        } else {
            // A null reply, or one without the second item, returns to the sign-in screen.
            activity.startActivity(new Intent(activity, GoogleSignInActivity.class));
        }
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Toast.makeText(activity, "Authentication failed.", Toast.LENGTH_SHORT).show();
            // As after a failed Google sign-in, the user can try again.
            activity.progressBar.setVisibility(View.GONE);
            GoogleSignInActivity.signInButton.setEnabled(true);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            FirebaseAuth auth = FirebaseAuth.getInstance();
            GoogleSignInActivity.firebaseAuth = auth;
            FirebaseUser user = auth.getCurrentUser();
            // Cleared first, so the field holds "" rather than an earlier user's URL if the lines
            // below throw before reaching it.
            GoogleSignInActivity.photoUrl = "";

            try {
                // String concatenation turns a null value into the text "null", so a user without
                // a display name or phone number is stored as "null" rather than null; email is
                // assigned directly and can stay null.
                GoogleSignInActivity.userName = "" + user.getDisplayName();
                GoogleSignInActivity.email = user.getEmail();
                GoogleSignInActivity.photoUrl = "" + user.getPhotoUrl();
                GoogleSignInActivity.phoneNumber = "" + user.getPhoneNumber();
                GoogleSignInActivity.appVersion = "16";
                activity.hasPendingSignIn = Boolean.TRUE;
                // Without an email nothing is sent and the progress bar stays visible.
                if (GoogleSignInActivity.email != null) {
                    activity.signInUser();
                }
            } catch (Exception e) {
            }
        }
    }
}
