/*
 * Stand-in for com.google.ads.consent.ConsentInfoUpdateListener (Google's legacy Consent SDK, not
 * served by any registry).
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
