/*
 * Stand-in for com.google.android.gms.ads.AdLoader (play-services-ads <= 19, not served by any
 * registry). Only the members the app calls. It makes no network request: loadAd hands one
 * placeholder UnifiedNativeAd with plain fields to the listener, at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and the listener runs before loadAd returns, while the real loader
     * answers asynchronously; there is no failure path.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onUnifiedNativeAdLoaded(new PlaceholderNativeAd());
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        /**
         * The context and ad unit id are dropped, so any id yields the same placeholder ad.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }

    /**
     * The one ad the stand-in loader delivers: fixed placeholder texts, a grey icon and 4 stars.
     */
    private static class PlaceholderNativeAd extends UnifiedNativeAd {

        @Override
        public String getHeadline() {
            return "Sample ad";
        }

        @Override
        public String getCallToAction() {
            return "Install";
        }

        @Override
        public NativeAd.Image getIcon() {
            return new NativeAd.Image() {
                @Override
                public Drawable getDrawable() {
                    return new ColorDrawable(0xFF9E9E9E);
                }

                @Override
                public Uri getUri() {
                    return null;
                }
            };
        }

        @Override
        public List<NativeAd.Image> getImages() {
            return new ArrayList<>();
        }

        @Override
        public String getStore() {
            return "Store";
        }

        @Override
        public Double getStarRating() {
            return 4.0;
        }

        @Override
        public String getAdvertiser() {
            return "Advertiser";
        }

        @Override
        public void destroy() {
        }
    }
}
