/*
 * Stand-in for com.google.ads.consent.ConsentInformation (Google's legacy Consent SDK, not served
 * by any registry). Only the members the app calls. It makes no network request: the update
 * answers UNKNOWN at once, and with the location unknown isRequestLocationInEeaOrUnknown is true.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /**
     * The publisher ids are ignored and the listener runs before this returns; the real SDK
     * answers later.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
