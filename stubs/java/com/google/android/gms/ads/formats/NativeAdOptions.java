/*
 * Stand-in for the Google Mobile Ads SDK, which needs Google Play services and an ad server that
 * these machines lack (see README.md). Only the members the app calls; no network call is made.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
