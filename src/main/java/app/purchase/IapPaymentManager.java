/*
 * Runs a Google Play in-app purchase for the web shop and its confirmation. showInAppBottomSheet
 * requires a checkout UUID, shows a progress dialog, builds the BillingClient once with
 * purchasesListener and starts the connection that BillingSetupListener continues. sendIapPayment
 * builds the JSON confirmation body, opens DimActivity through the result launcher and calls
 * checkPendingPayment with a retry count. That method refreshes an expired access token first,
 * otherwise it confirms directly, each in a coroutine on the view model's scope. disconnect and
 * onPurchaseResult end the billing connection; disconnect also sets disposed, which stops later
 * sendIapPayment calls before the screen is opened.
 */
package app.purchase;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.elrivan.bstage.browser.network.data.IAPPriceInfo;
import com.elrivan.bstage.browser.ui.main.DimActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.WebAppInterface;
import com.elrivan.bstage.browser.ui.webview.model.IAPItem;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;
import com.google.gson.JsonObject;

import app.context.BrowserUtils;
import app.coroutines.CoroutineLauncher;
import app.callback.BooleanCallback;
import app.view.ViewUtils;
import app.listeners.DispatchListener;
import app.util.EventTracker;
import app.tracking.PopupTrackingLambda;
import app.util.AppUtils;
import app.webview.IapPaymentConfirmer;
import app.webview.PlaceholderViewModel;
import app.webview.TokenRefresher;

/**
 * 인앱결제 검증에 사용하는 클래스
 */
public final class IapPaymentManager {

    /**
     * Set only by disconnect and never reset, so a disconnected manager stays disposed.
     */
    public boolean disposed;

    public final FragmentActivity context;

    public final androidx.activity.result.ActivityResultLauncher resultLauncher;

    public final WebAppInterface webInterface;

    public final PlaceholderViewModel viewModel;

    /**
     * Built lazily by showInAppBottomSheet and set to null by disconnect and onPurchaseResult, so
     * the next purchase builds a fresh client.
     */
    public BillingClient billingClient;

    /**
     * Set by BillingSetupListener after a successful setup and cleared by onPurchaseResult.
     */
    public IAPItem pendingItem;

    public ProductDetails productDetails;

    public BookMarkViewItem bookMarkViewItem;

    /**
     * Bound to the main looper so the delayed IapResultRunnable runs on the UI thread.
     */
    public final Handler handler;

    /**
     * Registered as the purchases listener of every BillingClient this manager builds.
     */
    public final DispatchListener purchasesListener;


    public IapPaymentManager(FragmentActivity context,
                             androidx.activity.result.ActivityResultLauncher resultIAPLoading,
                             WebAppInterface webInterface,
                             PlaceholderViewModel webViewShopViewModel, BookMarkViewItem bookMarkViewItem) {
        a_2.n(context, "context");
        a_2.n(resultIAPLoading, "resultIAPLoading");
        a_2.n(webViewShopViewModel, "webViewShopViewModel");
        this.context = context;
        this.resultLauncher = resultIAPLoading;
        this.webInterface = webInterface;
        this.viewModel = webViewShopViewModel;
        this.bookMarkViewItem = bookMarkViewItem;
        this.handler = new Handler(Looper.getMainLooper());
        this.purchasesListener = new DispatchListener(this, 3);
    }

    public final void disconnect() {
        // Marked before the connection is closed, so a sendIapPayment call arriving later returns
        // early even if endConnection throws.
        this.disposed = true;
        try {
            BillingClient billingClient = this.billingClient;
            if (billingClient != null) {
                billingClient.endConnection();
            }
        } catch (Exception e) {
        }
        this.billingClient = null;
    }

    public final void onPurchaseResult(androidx.activity.result.ActivityResult result) {
        a_2.n(result, "result");
        // -1 is Activity.RESULT_OK. In that case the connection is closed, the pending item is
        // sent to the page with response false, and after 100 ms IapResultRunnable type 0 posts an
        // IAPLoading close event.
        if (result.getResultCode() == -1) {
            BillingClient billingClient = this.billingClient;
            if (billingClient != null) {
                billingClient.endConnection();
            }

            this.billingClient = null;
            IAPItem iAPItem = this.pendingItem;
            if (iAPItem != null) {
                iAPItem.setResponse(false);
                this.webInterface.sendResultIAP(iAPItem);
            }

            this.pendingItem = null;
            this.handler.postDelayed(new IapResultRunnable(0), 100L);
        }
    }

    public final void checkPendingPayment(boolean isPending, JsonObject body, String shopId, long retryCount, BooleanCallback callback) {
        AppUtils.logError("pendingIAPPaymentApi check " + isPending + " >>>> " + shopId + " || " + retryCount + " || " + body, "biling");
        BookMarkViewItem bookMarkViewItem = this.bookMarkViewItem;
        // Holds every argument, including the retry count, so a retry can repeat the same
        // confirmation.
        RetryingCallbackLambda confirmCallback = new RetryingCallbackLambda(retryCount, this, body, shopId, callback, isPending);
        PlaceholderViewModel viewModel = this.viewModel;
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        AppUtils.logError("sendIAPPaymentConfirmPlayStore>>> " + body, "biling");
        // Expiry is recomputed before it is tested, so the choice between refresh and direct
        // confirmation uses current data.
        bookMarkViewItem.updateExpires();
        // an expired access token is refreshed before the payment is confirmed
        if (bookMarkViewItem.isAccessTokenExpires()) {
            PopupTrackingLambda onTokenRefreshed = new PopupTrackingLambda(viewModel, body, shopId, confirmCallback);
            TokenRefresher refresher = new TokenRefresher(bookMarkViewItem, onTokenRefreshed);
            CoroutineLauncher.launch(ViewUtils.viewModelScope(viewModel), null, (scope, c) -> refresher.run(c), 3);
        } else {
            IapPaymentConfirmer confirmer = new IapPaymentConfirmer(bookMarkViewItem, confirmCallback, body, shopId);
            CoroutineLauncher.launch(ViewUtils.viewModelScope(viewModel), null, (scope, c) -> confirmer.run(c), 3);
        }
    }

    public final void sendIapPayment(boolean pending,
                                     IAPItem item,
                                     String orderNumber,
                                     String orderId,
                                     String productId,
                                     IAPPriceInfo productPriceInfo,
                                     IAPPriceInfo transactionPriceInfo,
                                     String purchaseToken,
                                     String checkoutUuid) {
        // The body carries the order, product, purchase token, pending flag, the purchase checkout
        // UUID and the item's server checkout UUID.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderNumber", orderNumber);
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("productId", productId);
        jsonObject.addProperty("purchaseToken", purchaseToken);
        jsonObject.addProperty("isPending", pending);
        jsonObject.addProperty("checkoutUuid", checkoutUuid);
        jsonObject.addProperty("serverCheckoutUuid", item.getCheckoutUuid());
        if (productPriceInfo != null) {
            JsonObject priceJson = new JsonObject();
            priceJson.addProperty("priceAmountMicros", productPriceInfo.getPriceAmountMicros());
            priceJson.addProperty("priceCurrencyCode", productPriceInfo.getPriceCurrencyCode());
            jsonObject.add("product", priceJson);
        }
        // Transaction price is sent twice: as a nested "transaction" object and as top-level price
        // fields.
        if (transactionPriceInfo != null) {
            JsonObject transactionObject = new JsonObject();
            transactionObject.addProperty("priceAmountMicros", transactionPriceInfo.getPriceAmountMicros());
            transactionObject.addProperty("priceCurrencyCode", transactionPriceInfo.getPriceCurrencyCode());
            jsonObject.add("transaction", transactionObject);

            jsonObject.addProperty("priceAmountMicros", transactionPriceInfo.getPriceAmountMicros());
            jsonObject.addProperty("priceCurrencyCode", transactionPriceInfo.getPriceCurrencyCode());
        }
        // A disposed manager stops here, after the body is built, so no loading screen opens and
        // no callback is ever invoked.
        if (this.disposed) {
            return;
        }
        Intent intent = new Intent(this.context, DimActivity.class);
        // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION, so the loading screen appears without a
        // transition.
        intent.addFlags(65536);
        this.resultLauncher.launch(intent);
        // Pending purchases get a retry budget of 7, completed ones 2.
        checkPendingPayment(pending, jsonObject, item.getShopId(), pending ? 7L : 2L, new IapConfirmResult(pending, item, jsonObject, this));
    }

    public final void showInAppBottomSheet(IAPItem item) {
        a_2.n(item, "item");
        String productId = item.getIapProductId();
        String orderNumber = item.getOrderNumber();
        boolean recurring = item.getRecurring();
        String checkoutUuid = item.getCheckoutUuid();
        AppUtils.logError(EventTracker.concat("showInAppBottomSheet ", productId, ", ", orderNumber, ", ").append(recurring).append(", ")
                .append(checkoutUuid).toString(), "biling");
        // A missing or empty checkout UUID only shows a toast: no dialog appears and no billing
        // connection starts.
        if (item.getCheckoutUuid() == null || item.getCheckoutUuid().length() == 0) {
            String message = context.getString(R.string.p00168);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog dialog = BrowserUtils.createProgressDialog(context);

        dialog.show();
        // Reused while non-null, so repeated purchases share one client until it is dropped.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                    .setListener(this.purchasesListener)
                    .enablePendingPurchases()
                    .build();
        }
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            // The dialog is handed over so the setup listener can dismiss it whatever the outcome.
            billingClient.startConnection(new BillingSetupListener(dialog, this, item));
        }
    }
}
