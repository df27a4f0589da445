/*
 * Lacks the real class's PROVIDER_ID constant.
 */
package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's GoogleAuthProvider (firebase-auth is not served).
 */
public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, accessToken);
    }
}
