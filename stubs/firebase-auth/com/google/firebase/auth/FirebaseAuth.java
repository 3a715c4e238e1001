// Stand-in for firebase-auth, which no registry serves (see README): not Firebase itself.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

/**
 * Stand-in for firebase-auth, which no registry serves: a plain sign-in service, not Firebase.
 * It signs in the identity carried by a Google ID token (the claims of its JWT payload) and
 * signs it out again; nothing leaves the device.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * Unlike Firebase, which verifies the token with its backend, this stub just decodes the
     * payload, checks no signature, and needs an email claim.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String[] parts = ((GoogleAuthCredential) credential).idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
            String email = claims.optString("email", null);
            if (email == null) {
                return Tasks.forException(new IllegalArgumentException("The ID token carries no email"));
            }
            String picture = claims.optString("picture", null);
            FirebaseUser user = new FirebaseUser(claims.optString("name", null), email,
                    picture == null ? null : Uri.parse(picture), claims.optString("phone_number", null));
            synchronized (this) {
                currentUser = user;
            }
            return Tasks.forResult(new AuthResult() {});
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("Malformed ID token", e));
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
