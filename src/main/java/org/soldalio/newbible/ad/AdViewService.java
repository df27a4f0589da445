/*
 * Requests one native ad, inflates a view for it and puts it in the given container, replacing any
 * earlier ad. The service keeps the current ad and its view so it can restyle or destroy them
 * later. The package-private static helpers colour an ad view's background, label and rating stars
 * from the day/night setting at the time they are called.
 */
package org.soldalio.newbible.ad;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import good.news.bible.offline.R;

import org.soldalio.newbible.util.Settings;

/**
 * Loads the native ad into its container and styles the ad view for day or night.
 */
public class AdViewService {
    private static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    private UnifiedNativeAd nativeAd;
    private UnifiedNativeAdView nativeAdView;

    /**
     * The request carries the stored "npa" choice, so ads stay non-personalised until consent
     * says otherwise.
     */
    public void loadNativeAd(ViewGroup adContainer) {
        // The loader calls back with the ad when it arrives; the lambda holds on to the container,
        // so the ad goes into the one passed here.
        AdLoader adLoader = new AdLoader.Builder(adContainer.getContext(), NATIVE_AD_UNIT_ID)
                .forUnifiedNativeAd(ad -> showNativeAd(adContainer, ad))
                .build();

        Bundle extras = new Bundle();
        // Read when the request is built, so a change to the flag applies to the next load, not to
        // an ad already shown.
        extras.putString("npa", Settings.getInstance().getNonPersonalizedAdsStr());
        adLoader.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
    }

    private void showNativeAd(ViewGroup adContainer, UnifiedNativeAd ad) {
        // The previous ad is released before the new one is kept, so only one ad is held at a
        // time.
        destroy();
        nativeAd = ad;
        // Inflated with the container as parent so it gets matching layout params, but not
        // attached, since it is added below after the container is emptied.
        nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(adContainer.getContext())
                .inflate(R.layout.ad_unified, adContainer, false);
        // The view is filled from the ad before it goes on screen.
        UnifiedNativeAdViewHolder.updateView(nativeAdView, ad);
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
        // A container collapsed earlier becomes visible once an ad arrives.
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Restyles the shown ad for the current mode. Nothing happens before an ad is shown.
     */
    public void updateDayNight() {
        if (nativeAdView != null) {
            UnifiedNativeAdViewHolder.updateDayNight(nativeAdView);
        }
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The fields are cleared even when there was no ad, so updateDayNight does nothing after
        // destroy until a new ad is shown.
        nativeAd = null;
        nativeAdView = null;
    }

    static void prepareAdBackground(View adView) {
        // The mode is read at call time, so calling this again after a day/night toggle recolours
        // the view.
        adView.setBackgroundColor(getColor(adView.getContext(),
                Settings.getInstance().isDayMode() ? R.color.ad_background_day : R.color.ad_background_night));
    }

    /**
     * The small "Ad" label next to the advertiser.
     */
    static void prepareAdTextContainer(TextView textView) {
        boolean day = Settings.getInstance().isDayMode();
        Context context = textView.getContext();
        textView.setTextColor(getColor(context, day ? R.color.ad_label_text_day : R.color.ad_label_text_night));
        textView.setBackgroundColor(getColor(context, day ? R.color.ad_label_bg_day : R.color.ad_label_bg_night));
    }

    static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Pre-Lollipop bars have no progressTint, so the filled stars are tinted here, the night bar
     * in its own colour.
     */
    static void prepareRatingBar(RatingBar ratingBar) {
        // Only the bar with id appinstall_stars_night_19 gets the night colour; every other bar
        // gets the day colour.
        int color = getColor(ratingBar.getContext(),
                ratingBar.getId() == R.id.appinstall_stars_night_19 ? R.color.ad_rating_night : R.color.ad_rating_day);
        Drawable drawable = ratingBar.getProgressDrawable();
        if (drawable instanceof LayerDrawable) {
            // In a layered drawable only the progress layer is tinted, so the empty stars keep
            // their colour; a plain drawable is tinted whole.
            drawable = ((LayerDrawable) drawable).findDrawableByLayerId(android.R.id.progress);
        }
        // SRC_ATOP keeps the star shapes and paints over them in the chosen colour.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
