/*
 * Handles the Play Billing connection started by IapPaymentManager.showInAppBottomSheet for one
 * IAPItem. Both callbacks first dismiss the progress dialog shown while connecting. On a
 * disconnect, or on any setup response code other than 0, the item gets response false and is sent
 * back to the web page through the manager's WebAppInterface. On success the item becomes the
 * manager's pending item, and a product-details query for its product id starts, with a
 * BillingCallback of code 2 receiving the result.
 */
package app.purchase;

import android.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.elrivan.bstage.browser.ui.webview.model.IAPItem;
import com.google.gson.internal.a_2;

import app.billing.BillingCallback;
import app.util.CollectionUtils;
import app.util.EventTracker;
import app.util.AppUtils;

public final class BillingSetupListener implements BillingClientStateListener {

    public final AlertDialog dialog;

    public final IapPaymentManager manager;

    public final IAPItem item;

    public BillingSetupListener(AlertDialog dialog,
                                IapPaymentManager manager,
                                IAPItem item) {
        this.dialog = dialog;
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        AppUtils.logError("onBillingServiceDisconnected", "biling");
        try {
            // Any exception from dismissing is swallowed so the result below is still reported to
            // the page.
            this.dialog.dismiss();
        } catch (Exception e) {
        }
        this.item.setResponse(false);
        this.manager.webInterface.sendResultIAP(this.item);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        a_2.n(billingResult, "billingResult");
        AppUtils.logError("onBillingSetupFinished " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage(), "biling");
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
        }
        // Response code 0 is the billing library's OK code; every other code is reported as a
        // failure.
        if (billingResult.getResponseCode() == 0) {
            // Stored so onPurchaseResult can report this item if the loading screen returns
            // RESULT_OK.
            this.manager.pendingItem = this.item;
            String iapProductId = this.item.getIapProductId();
            String orderNumber = this.item.getOrderNumber();
            boolean recurring = this.item.getRecurring();
            AppUtils.logError(EventTracker.concat("setIAPQuery ", iapProductId, " / ", orderNumber, " / ").append(recurring).toString(), "biling");
            IapPaymentManager iapPaymentManager = this.manager;
            IAPItem iAPItem = this.item;
            // If the manager has already dropped its billing client, no query runs and nothing is
            // reported here.
            if (iapPaymentManager.billingClient != null) {
                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[1];
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                String productId = iAPItem.getIapProductId();
                // A null product id is sent as an empty string; recurring items are queried as
                // "subs", others as "inapp".
                QueryProductDetailsParams.Product product = productBuilder.setProductId(productId == null ? "" : productId)
                        .setProductType(iAPItem.getRecurring() ? "subs" : "inapp").build();
                products[0] = product;
                QueryProductDetailsParams params = paramsBuilder.setProductList(java.util.Arrays.asList(products)).build();
                BillingClient billingClient = iapPaymentManager.billingClient;
                if (billingClient != null) {
                    billingClient.queryProductDetailsAsync(params, new BillingCallback(2, iapPaymentManager, iAPItem));
                }
            }
        } else {
            this.item.setResponse(false);
            this.manager.webInterface.sendResultIAP(this.item);
        }
    }
}
