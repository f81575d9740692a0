package app.billing

import app.coroutines.CoroutineLauncher
import app.purchase.IapPaymentManager
import app.purchase.launchPurchaseFlow
import app.util.AppUtils
import app.view.ViewUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.elrivan.bstage.browser.ui.webview.model.IAPItem

/**
 * The store's answer to the product query of a purchase: with the product, the purchase sheet
 * opens; without it, the page is told the purchase failed.
 */
class BillingCallback(
    private val kind: Int,
    private val manager: IapPaymentManager,
    private val item: IAPItem
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails>) {
        AppUtils.logError("onProductDetailsResponse ${billingResult.responseCode} / ${list.size} ($kind)", "biling")
        if (billingResult.responseCode == 0 && list.isNotEmpty()) {
            CoroutineLauncher.launch(ViewUtils.scopeOf(manager.viewModel)) { launchPurchaseFlow(manager, list, item) }
        } else {
            item.response = false
            manager.webInterface.sendResultIAP(item)
        }
    }
}
