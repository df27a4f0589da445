/*
 * Stores account values in their own private preferences file, through a lazily created singleton.
 * Each write looks up the SharedPreferences again on the application context.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.soldalio.newbible.BaseApplication;

/**
 * Account preferences, kept apart from Settings in the "User_preference" file.
 */
public class UserSettings {

    private UserSettings() {
    }

    public static UserSettings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final UserSettings INSTANCE = new UserSettings();
    }

    /**
     * Saves the Google ID token of the last successful sign-in.
     */
    public void setUserToken(String userToken) {
        // apply() updates the in-memory values at once and writes the file in the background, so
        // the caller does not wait on disk.
        getPreferences().edit().putString("userToken", userToken).apply();
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences("User_preference", Context.MODE_PRIVATE);
    }
}
