// Stand-in for Google Play Billing (com.android.billingclient:billing, not served). Billing is not rebuilt: this answers unpaid. Setup succeeds, no product is found, a billing flow ends with ITEM_UNAVAILABLE and no purchase; only a test's own call (setTestPurchases) may hand a purchase to the listener.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static List<Purchase> testPurchases = Collections.emptyList();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    /** For tests only: the purchases the next billing flow reports. */
    public static void setTestPurchases(List<Purchase> purchases) { testPurchases = new ArrayList<>(purchases); }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        MAIN.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() { ready = false; }

    /**
     * Answers OK even before startConnection or after endConnection, where Play Billing reports
     * SERVICE_DISCONNECTED.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        MAIN.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, "no store: no products"), new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> purchases = testPurchases;
        testPurchases = Collections.emptyList();
        BillingResult r = purchases.isEmpty() ? result(BillingResponseCode.ITEM_UNAVAILABLE, "no store") : result(BillingResponseCode.OK, "");
        if (listener != null) MAIN.post(() -> listener.onPurchasesUpdated(r, purchases.isEmpty() ? null : purchases));
        return r;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public Builder enablePendingPurchases() { return this; }

        /**
         * Builds without a listener or an enablePendingPurchases call, where Play Billing throws
         * IllegalArgumentException.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }

    /**
     * The values match Play Billing's codes, but FEATURE_NOT_SUPPORTED (-2) and NETWORK_ERROR (12)
     * are missing here.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
