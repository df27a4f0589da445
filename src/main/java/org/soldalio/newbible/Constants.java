/*
 * Holds values shared across the app. AD_DISABLE_ADS_TIMEOUT works out as 24 × 60 × 60 × 1000 =
 * 86,400,000 ms, and the trailing L makes the product a long.
 */
package org.soldalio.newbible;

import java.util.Locale;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * How long ads stay off after Settings.setAdvertisingDisableTime(), in ms: one day.
     */
    public static final long AD_DISABLE_ADS_TIMEOUT = 24 * 60 * 60 * 1000L;

    /**
     * Locale of the fixed date patterns, e.g. the notes' "MM/dd/yyyy".
     */
    public static final Locale TIME_LOCALE = Locale.US;

    /**
     * Private, so the class is never instantiated.
     */
    private Constants() {
    }
}
