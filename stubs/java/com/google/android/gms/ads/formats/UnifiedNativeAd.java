/*
 * Stand-in for the Google Mobile Ads SDK, which needs Google Play services and an ad server that
 * these machines lack (see README.md). Only the members the app calls; no network call is made.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/** The placeholder native ad: text only, no icon and no media. */
public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public Image getIcon() {
        return null;
    }

    public String getHeadline() {
        return "AD (stand-in)";
    }

    public String getBody() {
        return "A placeholder for a native ad; no ad service runs here.";
    }

    public String getAdvertiser() {
        return "stand-in";
    }

    public MediaContent getMediaContent() {
        return null;
    }
}
