/*
 * Stand-in for the Google Play Billing client (the BillingResponse API), which needs the Play
 * Store app that these machines lack (see README.md). Only the members the app calls.
 */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private String mSku;
    private String mPurchaseToken;

    Purchase(String sku, String purchaseToken) {
        mSku = sku;
        mPurchaseToken = purchaseToken;
    }

    public String getSku() {
        return mSku;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static class PurchasesResult {
        private List<Purchase> mPurchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            mPurchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchasesList;
        }
    }
}
