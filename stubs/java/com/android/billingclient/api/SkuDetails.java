/*
 * Stand-in for the Google Play Billing client (the BillingResponse API), which needs the Play
 * Store app that these machines lack (see README.md). Only the members the app calls.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private String mSku;
    private String mPrice;

    SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
