/*
 * Checks PayActivity's ad-removal purchase and restore against BillingClient, which here reports
 * nothing bought until recordPurchase is called for ad_remove. startPay waits until the buy button
 * shows its price before any tap. The outcome is read from PreferenceUtil.isAdRemove, from toasts
 * and from the button text.
 */
package com.project.jjan.lottocreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.project.jjan.lottocreate.activity.PayActivity;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The ad-removal purchase, on the billing stand-in, which answers unpaid until the test records a purchase. */
public class PayTest extends AppTest {

    private static PayActivity startPay() {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        Button buy = activity.findViewById(R.id.btnAdRemove);
        // The button text only starts with this prefix once the price has arrived, so idleUntil
        // runs the main looper until it does. The exact text with ₩1,100 is checked next.
        idleUntil(() -> buy.getText().toString().startsWith("광고 제거 구매 "));
        assertEquals("광고 제거 구매 ₩1,100", buy.getText().toString());
        return activity;
    }

    @Test
    public void buyingStoresTheFlagOnlyOncePaid() {
        PayActivity activity = startPay();
        activity.findViewById(R.id.btnAdRemove).performClick();
        // Before any purchase is recorded, tapping buy leaves the flag unset.
        assertFalse(PreferenceUtil.isAdRemove(activity));

        BillingClient.recordPurchase(activity, "ad_remove");
        activity.findViewById(R.id.btnAdRemove).performClick();
        // Once the purchase is recorded, the same tap stores the flag. A third tap then answers
        // with the already-bought toast.
        assertTrue(PreferenceUtil.isAdRemove(activity));

        activity.findViewById(R.id.btnAdRemove).performClick();
        assertEquals("이미 구매한 항목입니다!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreFindsARecordedPurchaseOrSaysThereIsNone() {
        PayActivity activity = startPay();
        activity.findViewById(R.id.btnRestore).performClick();
        // Restore with nothing recorded shows the no-record toast and leaves the flag off.
        assertEquals("구매 기록이 없습니다!", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtil.isAdRemove(activity));

        BillingClient.recordPurchase(activity, "ad_remove");
        activity.findViewById(R.id.btnRestore).performClick();
        assertEquals("구매 기록이 복구되었습니다!", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtil.isAdRemove(activity));
        // After a recorded purchase, restore sets the flag and switches the buy button to its
        // purchased text.
        assertEquals("구매 완료", ((Button) activity.findViewById(R.id.btnAdRemove)).getText().toString());
    }
}
