// Stand-in for firebase-auth, which no registry serves (see README): not Firebase itself.
package com.google.firebase.auth;

/** Stand-in for firebase-auth: the result type of a sign-in task. */
public interface AuthResult {
}
