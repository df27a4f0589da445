/*
 * Stand-in for com.google.android.gms.ads.formats.NativeAd (play-services-ads <= 19, not served
 * by any registry). Only the nested Image type and the members the app calls.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
