/*
 * Stand-in for com.google.ads.mediation.admob.AdMobAdapter (play-services-ads <= 19, not served by
 * any registry). Only its class is used, as the key of the AdMob network extras ("npa").
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
