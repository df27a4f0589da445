/*
 * Declares only getUser, unlike firebase-auth's AuthResult.
 */
package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's AuthResult (firebase-auth is not served): the result of a
 * sign-in task.
 */
public interface AuthResult {

    FirebaseUser getUser();
}
