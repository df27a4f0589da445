/*
 * Stand-in for com.anjlab.android.iab.v3.BillingProcessor (android-inapp-billing-v3), the plain
 * billing stand-in of this build. It talks to no store and answers "unpaid": isPurchased is
 * false, and purchase reports BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE to the handler. Only a
 * caller of the handler's onProductPurchased (a test) can report a purchase.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private IBillingHandler eventHandler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.eventHandler = handler;
        // Like the library, the handler hears of the initialisation after the constructor returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventHandler != null) {
                eventHandler.onBillingInitialized();
            }
        });
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        if (eventHandler != null) {
            eventHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
        }
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        eventHandler = null;
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
