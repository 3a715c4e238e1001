package com.google.firebase.auth;

/** Stand-in for firebase-auth: what signInWithCredential takes. */
public abstract class AuthCredential {
}
