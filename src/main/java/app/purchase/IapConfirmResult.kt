package app.purchase

import app.callback.BooleanCallback
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.webview.model.IAPItem
import com.google.gson.JsonObject

/**
 * The end of a purchase's confirmation (SwitchLambda's IAP-result kind): closes the loading
 * overlay and answers the page with the item, tagged pending when a pending payment failed.
 */
class IapConfirmResult(
    private val pendingFlag: Boolean,
    private val item: IAPItem,
    private val payload: JsonObject?,
    private val manager: IapPaymentManager
) : BooleanCallback {
    override fun invoke(v: Any?): Any {
        v as Boolean
        AppUtils.logError("pendingIAPPaymentApi end $pendingFlag >>>> ${item.shopId} || $v || $payload", "biling")
        // Runs no sooner than 100 ms from now, so the sendResultIAP below happens first.
        manager.handler.postDelayed(IapResultRunnable(0), 100)
        item.response = v
        if (!v && pendingFlag) {
            item.responseErrorType = "IAP_ERROR_PAYMENT_PENDING"
        }
        manager.webInterface.sendResultIAP(item)
        return Unit
    }
}
