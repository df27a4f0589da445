/*
 * Checks the ad and the no-ads purchase. An unpaid tap changes nothing, and the ad follows the
 * night theme. A purchase hides both the ad and its menu item and is stored, so it lasts across
 * night toggles and a restart.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import good.news.bible.offline.R;

import org.junit.Test;

public class AdsTest extends AppDriver {

    /**
     * Reads the stored no-ads flag from the app's private settings file; it is false when the key
     * was never written.
     */
    private boolean storedNoAds() {
        return activity.getSharedPreferences("Settings_preference", 0).getBoolean("noAdvertising", false);
    }

    @Test
    public void unpaidNoAdsPurchaseKeepsAdsAndItem() {
        startApp();
        View item = view(R.id.menuNoAdView);
        int itemVisibility = item.getVisibility();
        click(item);
        assertEquals(itemVisibility, item.getVisibility());
        assertNotNull(findText("Sample ad"));
        assertFalse(storedNoAds());
    }

    @Test
    public void adRestylesForNightAndGoesForGoodOncePaid() {
        startApp();
        assertEquals(View.VISIBLE, view(R.id.appinstall_stars_day).getVisibility());
        click(view(R.id.menuDayNightView));
        idle(500);
        assertEquals(View.VISIBLE, view(R.id.appinstall_stars_night).getVisibility());
        assertEquals(View.GONE, view(R.id.appinstall_stars_day).getVisibility());
        assertEquals(4f, ((RatingBar) view(R.id.appinstall_stars_night)).getRating(), 0f);
        assertEquals(activity.getColor(R.color.ad_content_night_headline), ((TextView) view(R.id.appinstall_headline)).getCurrentTextColor());

        // Calls the purchase callback directly with the no-ads product id, so no billing flow
        // runs.
        activity.onProductPurchased("no_ads.good.news.bible", null);
        idle(300);
        assertEquals(View.GONE, view(R.id.menuNoAdView).getVisibility());
        assertTrue(storedNoAds());
        click(view(R.id.menuDayNightView));
        idle(500);
        assertEquals(View.GONE, view(R.id.adContainer).getVisibility());
        // The flag was persisted, so a fresh MainActivity in the same process still hides the ad.
        restartApp();
        assertEquals(View.GONE, view(R.id.adContainer).getVisibility());
    }
}
