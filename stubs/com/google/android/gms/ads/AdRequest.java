/*
 * Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads <= 19, not served by any
 * registry). Only the members the app calls; the stand-in loader sends no request, so the extras
 * go nowhere.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
