/*
 * Signs in from the ID token alone, so a credential holding only an access token fails here,
 * though firebase-auth accepts either token; getUid then gives the token's sub claim rather than a
 * user ID assigned by Firebase.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

/**
 * Stand-in for firebase-auth's FirebaseAuth (firebase-auth is not served by any registry here).
 * It signs the credential's Google account in locally, without a Firebase project: the account
 * is read from the claims of the Google ID token (sub, name, email, picture) and kept in memory.
 * A missing or unreadable token gives a failed task. The signature is not verified.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Returns an already completed task, a success holding the signed-in user or a failure.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            final FirebaseUser user = readUser(credential.idToken);
            currentUser = user;
            return Tasks.forResult(() -> user);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The token is header.payload.signature, each part base64url; the payload is JSON.
     */
    private static FirebaseUser readUser(String idToken) throws Exception {
        if (idToken == null) {
            throw new IllegalArgumentException("No ID token");
        }
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) {
            throw new IllegalArgumentException("Malformed ID token");
        }
        String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), "UTF-8");
        JSONObject claims = new JSONObject(payload);
        String uid = claims.getString("sub");
        String picture = claims.optString("picture", null);
        return new FirebaseUser(uid, claims.optString("name", null), claims.optString("email", null),
                picture == null ? null : Uri.parse(picture));
    }
}
