/*
 * Stand-in for the Google Mobile Ads SDK, which needs Google Play services and an ad server that
 * these machines lack (see README.md). Only the members the app calls; no network call is made.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The banner: a plain grey strip that says it stands in for an ad once an ad is asked for. */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setText("AD (stand-in banner)");
    }
}
