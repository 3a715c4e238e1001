// Stand-in for firebase-auth, which no registry serves (see README): not Firebase itself.
package com.google.firebase.auth;

/** Stand-in for firebase-auth: a Google ID token (the access token is not used). */
public class GoogleAuthCredential extends AuthCredential {
    final String idToken;

    /**
     * The accessToken argument is ignored.
     */
    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
    }
}
