/*
 * Runs one deferred action on its target when a Handler executes it. The kind picks the branch and
 * the class that target is cast to, so a mismatched pair throws ClassCastException in run.
 */
package com.quadetec.devvanisanskrit;

import android.content.Intent;

import com.quadetec.devvanisanskrit.signin.GoogleSignInActivity;

/**
 * The app's delayed tasks, posted on a Handler. Kind 7 closes MainActivity's two-second back-press
 * window; any other kind leaves the splash: with no stored email for Google sign-in, otherwise for
 * MainActivity, which routes on to registration when needed.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Resetting the flag is all this case does, so any check that reads backPressedOnce
            // sees false from then on.
            case 7:
                ((MainActivity) this.target).backPressedOnce = false;
                return;
            default:
                SplashActivity splashActivity = (SplashActivity) this.target;
                // Both null and "" count as no stored email. A string of spaces counts as an email
                // and leads to MainActivity.
                if (splashActivity.email == null || splashActivity.email.equals("")) {
                    splashActivity.startActivity(new Intent(splashActivity, GoogleSignInActivity.class));
                } else {
                    splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                }
                // finish runs after either startActivity, which removes the splash so Back from
                // the next screen does not return to it.
                splashActivity.finish();
                return;
        }
    }
}
