// Stand-in for firebase-auth, which no registry serves (see README): not Firebase itself.
package com.google.firebase.auth;

/** Stand-in for firebase-auth: what signInWithCredential takes. */
public abstract class AuthCredential {
}
