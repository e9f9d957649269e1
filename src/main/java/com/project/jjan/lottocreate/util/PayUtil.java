/*
 * Wraps the in-app billing client for one one-time product, the ad-removal item. The constructor
 * connects at once, and when setup succeeds it queries that product's details, keeps them and sets
 * isConnected, which the purchase-facing methods check first. Buying goes through
 * launchBillingFlow, and the outcome arrives later in onPurchasesUpdated, which stores the
 * ad-removal flag through PreferenceUtil. purchase() instead consumes every owned in-app item and
 * clears that stored flag.
 */
package com.project.jjan.lottocreate.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class PayUtil implements PurchasesUpdatedListener, ConsumeResponseListener {

    private Activity mActivity;
    private BillingClient mBillingClient;
    private final String SKU_ID_AD_REMOVE = "ad_remove";

    /**
     * Holds the product details from the setup query and is used to build the purchase flow. It
     * stays null until a matching SKU comes back.
     */
    private SkuDetails skuAdRemove;

    private boolean isConnected = false;

    public PayUtil(Activity activity) {
        this.mActivity = activity;
        initialize();
    }

    private void initialize() {
        // The client reports purchase results to this object through onPurchasesUpdated, so the
        // listener has to be set before build.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingResponse int resultCode) {
                if (resultCode == BillingResponse.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    List<String> skuList = new ArrayList<>();
                    skuList.add(SKU_ID_AD_REMOVE);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // Only the ad-removal id is requested, as an in-app product rather than a
                    // subscription.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                    if (responseCode == BillingResponse.OK && skuDetailsList != null) {
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            String sku = skuDetails.getSku();
                                            skuDetails.getPrice();
                                            if (sku.equals(SKU_ID_AD_REMOVE)) skuAdRemove = skuDetails;
                                        }
                                    }
                                    // This runs whatever the response code, so isConnected can be
                                    // true while skuAdRemove is still null. A failed setup or a
                                    // disconnect leaves the flag unchanged.
                                    isConnected = true;
                                }
                            });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void doBillingFlowAdRemove() {
        if (!isConnected) {
            FunctionUtil.showToast(mActivity, "인터넷 연결 상태가 원활하지 않습니다!");
            return;
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuAdRemove).build();
        // launchBillingFlow returns a response code at once, while the user's choice arrives later
        // in onPurchasesUpdated. A code of 7 here only triggers a toast message.
        int responseCode = mBillingClient.launchBillingFlow(mActivity, flowParams);
        if (responseCode == 7) FunctionUtil.showToast(mActivity, "이미 구매한 항목입니다!");
    }

    public boolean isAdRemove() {
        if (!isConnected) return false;
        // Ownership is read from queryPurchases rather than from the stored preference, and a null
        // list counts as not owned.
        List<Purchase> purchases = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(SKU_ID_AD_REMOVE)) return true;
            }
        }
        return false;
    }

    public SkuDetails getSkuAdRemove() {
        if (!isConnected) return null;
        return skuAdRemove;
    }

    public void purchase() {
        // queryPurchases is called twice, once for the null check and once for the loop. Every
        // owned in-app purchase, not only the ad-removal one, goes to handlePurchase.
        if (mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList() != null) {
            for (Purchase purchase : mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList()) {
                handlePurchase(purchase);
            }
        }
    }

    private void handlePurchase(Purchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        // Consumption runs asynchronously and reports to onConsumeResponse, which ignores the
        // result. The stored flag is cleared right away without waiting for it.
        mBillingClient.consumeAsync(purchaseToken, this);
        PreferenceUtil.setAdRemove(mActivity, false);
    }

    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any successful update with a non-null list sets the flag, without checking which SKU the
        // purchases hold.
        if (responseCode == BillingResponse.OK && purchases != null) {
            PreferenceUtil.setAdRemove(mActivity, true);
        }
    }

    @Override
    public void onConsumeResponse(int responseCode, String purchaseToken) {
    }
}
