/*
 * Stand-in for the Google Play Billing client (the BillingResponse API), which needs the Play
 * Store app that these machines lack (see README.md). Only the members the app calls.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
