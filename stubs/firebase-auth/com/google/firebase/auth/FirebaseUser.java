// Stand-in for firebase-auth, which no registry serves (see README): not Firebase itself.
package com.google.firebase.auth;

import android.net.Uri;

/** Stand-in for firebase-auth: the signed-in identity, as read from the ID token. */
public class FirebaseUser {
    /**
     * Only these four claims are kept; Firebase's user also has a uid, among much else.
     */
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final String phoneNumber;

    FirebaseUser(String displayName, String email, Uri photoUrl, String phoneNumber) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.phoneNumber = phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
