/*
 * Starts a Play Billing purchase on the main thread for the first product in a details list, and
 * stores that product on the manager before the flow opens. Subscriptions carry the token of their
 * first offer, while other product types are sent without a token. Both paths attach the item's
 * checkoutUuid as the account identifier, but only when it is non-empty.
 */
package app.purchase

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.ProductDetails
import com.elrivan.bstage.browser.ui.webview.model.IAPItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.AppUtils

suspend fun launchPurchaseFlow(manager: IapPaymentManager, list: List<*>, iapItem: IAPItem): Unit = withContext(Dispatchers.Main) {
    // An empty list throws here, and so does a first element that is not ProductDetails.
    val productDetails = list[0] as ProductDetails
    AppUtils.logError("launchPurchaseFlow-$productDetails", "biling")

    manager.productDetails = productDetails
    if (productDetails.productType == "subs") {
        val productDetailsParamsList = ArrayList<ProductDetailsParams>()
        val productDetailsParamsBuilder = ProductDetailsParams.newBuilder()
        productDetailsParamsBuilder.setProductDetails(productDetails)

        val offerDetails = productDetails.subscriptionOfferDetails
        // Only the first offer is used, and a product with no offers falls back to an empty token.
        val offerToken = offerDetails?.get(0)?.offerToken ?: ""
        productDetailsParamsBuilder.setOfferToken(offerToken)
        productDetailsParamsList.add(productDetailsParamsBuilder.build())

        val billingFlowParamsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)

        if (!iapItem.checkoutUuid.isNullOrEmpty()) {
            billingFlowParamsBuilder.setObfuscatedAccountId(iapItem.checkoutUuid ?: "")
        }

        // Nothing happens when billingClient is null, and the BillingResult that is returned is
        // ignored.
        manager.billingClient?.launchBillingFlow(manager.context, billingFlowParamsBuilder.build())
    } else {
        val productDetailsParamsList = ArrayList<ProductDetailsParams>()
        productDetailsParamsList.add(ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())

        val billingFlowParamsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
        if (!iapItem.checkoutUuid.isNullOrEmpty()) {
            billingFlowParamsBuilder.setObfuscatedAccountId(iapItem.checkoutUuid ?: "")
        }

        manager.billingClient?.launchBillingFlow(manager.context, billingFlowParamsBuilder.build())
    }
}
