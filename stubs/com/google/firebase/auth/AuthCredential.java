/*
 * Concrete here; firebase-auth's AuthCredential is abstract.
 */
package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's AuthCredential (firebase-auth is not served): holds the tokens
 * GoogleAuthProvider was given, for FirebaseAuth's local sign-in.
 */
public class AuthCredential {

    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
