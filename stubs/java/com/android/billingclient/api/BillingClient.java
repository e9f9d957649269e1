/*
 * Stand-in for the Google Play Billing client (the BillingResponse API), which needs the Play
 * Store app that these machines lack (see README.md). Only the members the app calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Connects at once and prices the products of its one-line catalogue. It answers unpaid: a
 * product counts as bought only after a test's own call to recordPurchase, kept in the stand-in's
 * own preferences file ("paid", then "owned" once the billing flow has reported it).
 */
public class BillingClient {
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    /** product id, price */
    private static final String[] CATALOGUE = {"ad_remove", "₩1,100"};
    private static final String TOKEN_PREFIX = "stand-in-token-";

    private SharedPreferences mPurchases;
    private PurchasesUpdatedListener mListener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mPurchases = getPurchases(context);
        mListener = listener;
    }

    private static SharedPreferences getPurchases(Context context) {
        return context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    /** For tests only: the user has paid for the product in the billing flow. */
    public static void recordPurchase(Context context, String sku) {
        getPurchases(context).edit().putString(sku, "paid").commit();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (sku.equals(CATALOGUE[0])) skuDetailsList.add(new SkuDetails(sku, CATALOGUE[1]));
        }
        listener.onSkuDetailsResponse(BillingResponse.OK, skuDetailsList);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        String state = mPurchases.getString(sku, "");
        if (state.equals("owned")) return BillingResponse.ITEM_ALREADY_OWNED;

        if (state.equals("paid")) {
            mPurchases.edit().putString(sku, "owned").commit();
            mListener.onPurchasesUpdated(BillingResponse.OK,
                    Collections.singletonList(new Purchase(sku, TOKEN_PREFIX + sku)));
        } else {
            mListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        }
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Map.Entry<String, ?> entry : mPurchases.getAll().entrySet()) {
            purchases.add(new Purchase(entry.getKey(), TOKEN_PREFIX + entry.getKey()));
        }
        return new Purchase.PurchasesResult(purchases);
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        mPurchases.edit().remove(purchaseToken.substring(TOKEN_PREFIX.length())).commit();
        listener.onConsumeResponse(BillingResponse.OK, purchaseToken);
    }
}
