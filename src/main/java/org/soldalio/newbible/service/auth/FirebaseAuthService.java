/*
 * Base for sign-in providers that turns a provider credential into a Firebase sign-in and reports
 * the outcome to a single OnAuthListener. A subclass obtains an AuthCredential and calls
 * signInWithCredential. Firebase completes asynchronously, and signInWithCredentialComplete then
 * either stores the token and reports a User, or reports an error. A static
 * OnMainActivityResultEvent slot is shared by all instances and by any code using the class.
 */
package org.soldalio.newbible.service.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

import good.news.bible.offline.R;

import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.util.UserSettings;

public abstract class FirebaseAuthService {

    private OnAuthListener onAuthListener;

    private FirebaseAuth firebaseAuth;

    /**
     * Static, so one value is shared across all instances. isEvent reports whether it is non-null.
     */
    private static OnMainActivityResultEvent event;

    public static OnMainActivityResultEvent getEvent() {
        return event;
    }

    public static void setEvent(OnMainActivityResultEvent event) {
        FirebaseAuthService.event = event;
    }

    public static boolean isEvent() {
        return event != null;
    }

    public FirebaseAuthService(OnAuthListener onAuthListener) {
        firebaseAuth = FirebaseAuth.getInstance();
        this.onAuthListener = onAuthListener;
    }

    /**
     * All three callbacks are dropped silently when no listener was given.
     */
    protected void onAuthComplete(User user) {
        if(onAuthListener == null) {
            return;
        }
        onAuthListener.onAuthComplete(user);
    }

    protected void onAuthError(String message) {
        if(onAuthListener == null) {
            return;
        }
        onAuthListener.onAuthError(message);
    }

    protected void onAuthError(int messageId) {
        if(onAuthListener == null) {
            return;
        }
        onAuthListener.onAuthError(messageId);
    }

    protected void signInWithCredential(AuthCredential credential, String userToken) {
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener(task -> signInWithCredentialComplete(task, userToken));
    }

    protected void signInWithCredentialComplete(Task task, String userToken) {
        if (task.isSuccessful()) {
            // The token is saved before the listener runs, so the listener can already read it
            // from UserSettings.
            UserSettings.getInstance().setUserToken(userToken);
            User user = UserBuilder.build(firebaseAuth.getCurrentUser());
            onAuthComplete(user);
        } else {
            onAuthError(R.string.error_authentication_failed);
        }
    }
}
