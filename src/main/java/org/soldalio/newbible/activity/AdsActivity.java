/*
 * Adds a native ad and the ad-removal purchase to the drawer activity. mapViews either hides the
 * ad container or starts loading an ad into it, depending on the stored setting, and resumeAds
 * checks the setting again later. A PurchaseNoAdEvent starts the purchase flow. When the no-ads
 * product is bought, or billing reports it already owned at start, the setting is saved, the ad is
 * torn down, and events tell other screens to hide their ads and menu item. Activity results go to
 * the billing processor first.
 */
package org.soldalio.newbible.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import good.news.bible.offline.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.activity.base.BaseFragmentDrawerNavigatorActivity;
import org.soldalio.newbible.ad.AdViewService;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.UpdateAdMenuEvent;

/**
 * Hosts the native ad under the drawer layout and handles the "no ads" purchase. Ads show unless
 * settings say there is no advertising; a completed purchase hides them and the menu item.
 */
public abstract class AdsActivity extends BaseFragmentDrawerNavigatorActivity implements BillingProcessor.IBillingHandler {
    /**
     * Product id compared in the purchase callback and checked once billing is ready; purchases of
     * other ids are ignored here.
     */
    private static final String NO_ADS_SKU = "no_ads.good.news.bible";
    private static final String PUBLISHER_ID = "pub-0000000000000000";

    private final AdViewService adViewService = new AdViewService();
    private ViewGroup adContainer;
    private BillingProcessor billingProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so it is still null while the base class maps views and
        // opens the first screen; this activity is the handler for all billing callbacks.
        billingProcessor = new BillingProcessor(this, null, this);
    }

    /**
     * The drawer layout is included above the ad container.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_ads;
    }

    @Override
    protected void mapViews() {
        super.mapViews();
        adContainer = findViewById(R.id.adContainer);
        // With ads off the ad is destroyed and the container collapsed; otherwise a load starts,
        // and the container is shown only when an ad arrives.
        if (settings.isNoAdvertising()) {
            hideAds();
        } else {
            adViewService.loadNativeAd(adContainer);
        }
    }

    /**
     * Runs after the day/night toggle: restyles the shown ad, or hides it when ads are off.
     */
    protected void resumeAds() {
        if (settings.isNoAdvertising()) {
            hideAds();
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        // This only restyles an ad view already shown; it does not load a new one.
        adViewService.updateDayNight();
    }

    private void hideAds() {
        // The loaded ad is destroyed before the container is emptied, so its resources are
        // released and later restyling finds no view.
        adViewService.destroy();
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Requests inside the EEA, or from an unknown location, ask for non-personalised ads (1).
     */
    protected void checkRequestLocationInEeaOrUnknown() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.requestConsentInfoUpdate(new String[]{PUBLISHER_ID}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Stored as 1 or 0; AdViewService sends it as the request's npa value through
                // getNonPersonalizedAdsStr on the next load.
                settings.setNonPersonalizedAds(consentInformation.isRequestLocationInEeaOrUnknown() ? 1 : 0);
            }

            // On failure the stored value stays as it was.
            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseNoAdEvent event) {
        // The sku comes from the event; onProductPurchased acts only when it is the no-ads
        // product.
        billingProcessor.purchase(this, event.getSku());
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (NO_ADS_SKU.equals(productId)) {
            onNoAdsPurchased();
        }
    }

    private void onNoAdsPurchased() {
        // Saved right away, so mapViews on later starts hides ads without waiting for billing.
        settings.setNoAdvertising(true);
        settings.save();
        hideAds();
        // These events are for other subscribers; this activity has already hidden its own
        // container.
        EventBus.getDefault().post(new HideAdEvent());
        EventBus.getDefault().post(new UpdateAdMenuEvent());
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Not bought or cancelled: ads and the menu item stay.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
        // Covers a purchase made before this start: ownership is checked once billing has finished
        // connecting.
        if (billingProcessor.isPurchased(NO_ADS_SKU)) {
            onNoAdsPurchased();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns false for results that are not from the purchase flow;
        // those go to the normal handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad, then the billing connection, before the base class unregisters from
        // EventBus.
        adViewService.destroy();
        billingProcessor.release();
        super.onDestroy();
    }
}
