/*
 * Copies a Firebase account into the app's own User model, field by field, without keeping any
 * reference to the Firebase object.
 */
package org.soldalio.newbible.service.auth;

import com.google.firebase.auth.FirebaseUser;

import org.soldalio.newbible.model.User;

public class UserBuilder {

    /**
     * Null gives null. The photo address is kept as text, or null when the account has none.
     */
    public static User build(FirebaseUser firebaseUser) {
        if (firebaseUser == null) {
            return null;
        }
        User user = new User();
        // The Firebase uid becomes the User id.
        user.setId(firebaseUser.getUid());
        user.setName(firebaseUser.getDisplayName());
        user.setEmail(firebaseUser.getEmail());
        // The Uri is turned into its string form so that User holds only plain text.
        user.setPhotoUrl(firebaseUser.getPhotoUrl() == null ? null : firebaseUser.getPhotoUrl().toString());
        return user;
    }
}
