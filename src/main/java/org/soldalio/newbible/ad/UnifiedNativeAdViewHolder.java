/*
 * Restyles an AdMob unified native ad view for the current day or night mode and, when an ad is
 * given, fills it. updateView first recolours the headline, call-to-action and store views. It
 * then shows exactly one of four star bars, chosen by API level and mode, and registers the asset
 * views with the ad view. With a null ad it stops there and keeps the content already shown.
 * Otherwise it fills each asset, hides absent ones and binds the ad last. updateDayNight runs the
 * same path with a null ad.
 */
package org.soldalio.newbible.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import good.news.bible.offline.R;

import org.soldalio.newbible.util.Settings;

/**
 * Wrapper class for {@link UnifiedNativeAdView}.
 */
public class UnifiedNativeAdViewHolder extends AdViewService {

  /**
   * Updates the view. If {@code nativeAd} is set to null, it will update the existing NativeAdView.
   */
    public static void updateView(UnifiedNativeAdView nativeAdView, UnifiedNativeAd nativeAd) {
        // Lookups below assume the ad layout holds every one of these ids. A missing id gives
        // null, and the first call on it fails.
        prepareAdBackground(nativeAdView);
        TextView headlineView = nativeAdView.findViewById(R.id.appinstall_headline);
        Button callToActionView = nativeAdView.findViewById(R.id.appinstall_call_to_action);
        TextView storeView = nativeAdView.findViewById(R.id.appinstall_store);
        TextView advertiserView = nativeAdView.findViewById(R.id.adTextContainer);
        View starRatingContainer = nativeAdView.findViewById(R.id.ratingContainer);
        View emptyAdText = nativeAdView.findViewById(R.id.emptyAdTextContainer);
        RatingBar appinstall_stars_day = nativeAdView.findViewById(R.id.appinstall_stars_day);
        RatingBar appinstall_stars_night = nativeAdView.findViewById(R.id.appinstall_stars_night);
        RatingBar appinstall_stars_day_19 = nativeAdView.findViewById(R.id.appinstall_stars_day_19);
        RatingBar appinstall_stars_night_19 = nativeAdView.findViewById(R.id.appinstall_stars_night_19);
        // Every colour, drawable and star-bar choice below keys off this one flag, so a view
        // restyled after a mode change matches the new setting.
        boolean night = !Settings.getInstance().isDayMode();
        Context context = nativeAdView.getContext();
        prepareAdTextContainer(advertiserView);
        headlineView.setTextColor(getColor(context, night ? R.color.ad_content_night_headline: R.color.ad_content_day_headline));
        callToActionView.setBackgroundResource(night ? R.drawable.button_ad_install_night_selector : R.drawable.button_ad_install_day_selector);
        callToActionView.setTextColor(getColor(context, night ? R.color.ad_install_night_call_to_action_text: R.color.ad_install_day_call_to_action_text));
        storeView.setTextColor(getColor(context, night ? R.color.ad_content_night_store: R.color.ad_content_day_store));
        // From API 21 on, the plain day/night pair is used and both _19 bars are hidden. Below 21,
        // the _19 pair is used instead and also goes through prepareRatingBar. In night mode on
        // API 23, only appinstall_stars_night ends up visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appinstall_stars_day.setVisibility(night ? View.GONE : View.VISIBLE);
            appinstall_stars_night.setVisibility(night ? View.VISIBLE : View.GONE);

            appinstall_stars_day_19.setVisibility(View.GONE);
            appinstall_stars_night_19.setVisibility(View.GONE);
        } else {
            appinstall_stars_day_19.setVisibility(night ? View.GONE : View.VISIBLE);
            appinstall_stars_night_19.setVisibility(night ? View.VISIBLE : View.GONE);

            // Only the _19 bars get this extra preparation. The newer pair is used as laid out.
            prepareRatingBar(appinstall_stars_day_19);
            prepareRatingBar(appinstall_stars_night_19);

            appinstall_stars_day.setVisibility(View.GONE);
            appinstall_stars_night.setVisibility(View.GONE);
        }

        // The registered star rating view must be the bar made visible above. Otherwise the rating
        // set further down lands on a hidden bar. A restyle carries the bound rating over to it.
        RatingBar boundStars = (RatingBar) nativeAdView.getStarRatingView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nativeAdView.setStarRatingView(night ? appinstall_stars_night : appinstall_stars_day);
        } else {
            nativeAdView.setStarRatingView(night ? appinstall_stars_night_19 : appinstall_stars_day_19);
        }
        if (boundStars != null) {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(boundStars.getRating());
        }

        // getDimensionPixelSize already returns pixels, so the size is set in PX units to stop it
        // being scaled a second time as sp.
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                 nativeAdView.getContext().getResources()
                                                     .getDimensionPixelSize(R.dimen.ad_headline_text_size_normal));

        // These are registered on every call, even with a null ad, so a day/night restyle leaves
        // the ad view tracking the same headline, button, store, advertiser and icon views.
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setStoreView(storeView);
        nativeAdView.setAdvertiserView(advertiserView);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));

        // A null ad means a restyle only: the text, images and rating already bound stay as they
        // were.
        if (nativeAd == null) return;
        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.

        Drawable iconDrawable = null;
        // The icon prefers the ad's own icon. Failing that, it falls back to the first large
        // image, and the list is checked for emptiness before get(0).
        if (nativeAd.getIcon() != null) {
            iconDrawable = nativeAd.getIcon().getDrawable();
        } else if (!nativeAd.getImages().isEmpty()) {
            iconDrawable = nativeAd.getImages().get(0).getDrawable();
        }

        // Display order: a loaded drawable, then the icon's URI, and otherwise the icon is made
        // INVISIBLE. INVISIBLE keeps its space in the layout, unlike GONE.
        if (iconDrawable != null) {
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(iconDrawable);
        } else if (nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null) {
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
            ((ImageView) nativeAdView.getIconView()).setImageURI(nativeAd.getIcon().getUri());
        } else {
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        }
        // A missing store name hides the view but keeps its space, as with the icon.
        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        // Ratings under half a star are treated like no rating. A rating of 0.3 hides both the bar
        // and its container, and 4.5 shows them. The view hidden here is whichever bar was
        // registered above.
        if (nativeAd.getStarRating() == null || nativeAd.getStarRating().floatValue() < 0.5) {
            nativeAdView.getStarRatingView().setVisibility(View.GONE);
            starRatingContainer.setVisibility(View.GONE);
        } else {
            starRatingContainer.setVisibility(View.VISIBLE);
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // With no advertiser, the advertiser line collapses and the placeholder text shows in its
        // place. With an advertiser, the placeholder is hidden, so exactly one of the two is
        // visible.
        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
            emptyAdText.setVisibility(View.VISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            emptyAdText.setVisibility(View.GONE);
        }

        // Binding comes after every asset view is registered and filled, so the ad view is handed
        // a complete set of views.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Package-private entry point for a mode change. It reuses updateView with no ad, so the look
     * changes but the shown content does not.
     */
    static void updateDayNight(UnifiedNativeAdView nativeAdView) {
        updateView(nativeAdView, null);
    }
}
