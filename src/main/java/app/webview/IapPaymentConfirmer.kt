/*
 * Confirms a Play Store in-app payment by posting the order to the bookmark's shop confirm
 * endpoint, then reports the outcome through the callback. The class can be launched directly as a
 * coroutine block, because invoke only forwards to run.
 */
package app.webview

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.JsonObject
import app.network.safeApiCall
import app.util.AppUtils

internal class IapPaymentConfirmer(
    private val item: BookMarkViewItem,
    private val callback: (Boolean, Int?) -> Any?,
    private val gson: JsonObject,
    private val orderToken: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        val url = item.url
        val url2 = AppUtils.joinUrl(url, "/svc/shop/api/v1/payment/confirm/playstore")
        // On success the callback gets (true, null). On an error it gets false and the error's
        // code, so the caller can tell failures apart.
        when (val rutinApiFetch = safeApiCall { FetchBookMarkCoroutine(url2, gson, orderToken, item) }) {
            is ApiSuccess<*> -> {
                AppUtils.logError("sendIAPPaymentConfirmPlayStore>>> ok / $rutinApiFetch", "biling")
                callback(true, null)
            }
            is ApiError -> {
                AppUtils.logError("sendIAPPaymentConfirmPlayStore>>> false / $rutinApiFetch", "biling")
                callback(false, rutinApiFetch.code)
            }
        }
    }
}
