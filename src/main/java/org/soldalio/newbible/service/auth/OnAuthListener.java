/*
 * Callback for a sign-in attempt: either the user on success, or an error given as ready text or
 * as a string resource id.
 */
package org.soldalio.newbible.service.auth;

import org.soldalio.newbible.model.User;

/**
 * Result of a sign-in: the signed-in user, or an error as text or as a string resource.
 */
public interface OnAuthListener {

    void onAuthComplete(User user);

    void onAuthError(String message);

    void onAuthError(int messageResId);
}
