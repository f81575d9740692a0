/*
 * Repeats IapPaymentManager.checkPendingPayment with the same pending flag, body, shop id and
 * callback, but with the retry count lowered by one. Example: a check started with a count of 7 is
 * repeated with 6.
 */
package app.purchase;

import com.google.gson.JsonObject;

import app.callback.BooleanCallback;

public final class PendingPaymentCheck implements Runnable {
    public final IapPaymentManager manager;
    public final boolean isPending;
    public final JsonObject body;
    public final String shopId;
    public final long retryCount;
    public final BooleanCallback result;

    public PendingPaymentCheck(long retryCount, IapPaymentManager iapPaymentManager, JsonObject body, String shopId, BooleanCallback result, boolean isPending) {
        this.manager = iapPaymentManager;
        this.isPending = isPending;
        this.body = body;
        this.shopId = shopId;
        this.retryCount = retryCount;
        this.result = result;
    }

    @Override
    public final void run() {
        // No lower bound is checked here, so a count of 0 is passed on as -1.
        this.manager.checkPendingPayment(this.isPending, this.body, this.shopId, this.retryCount - 1L, this.result);
    }
}
