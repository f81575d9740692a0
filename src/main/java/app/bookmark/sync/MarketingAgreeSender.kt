/*
 * Posts the user's marketing consent choice to the bookmark's site and hands the server's response
 * to the caller. The origin is taken from the bookmark URL, the request is sent with the
 * bookmark's access token, and onResult receives the raw response data or null.
 */
package app.bookmark.sync

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import app.util.AppUtils
import java.net.URL

suspend fun sendMarketingAgreement(bookmark: BookMarkViewItem, agree: Boolean, onResult: (Any?) -> Unit) {
    val token = bookmark.url
    var domain = ""
    // A malformed bookmark URL leaves domain empty, so the path is used without a host.
    try {
        val url = URL(token)
        domain = "${url.protocol}://${url.host}"
    } catch (e: Exception) {
    }
    val url = "$domain${ApiUrls.MARKETING_AGREEMENT}"
    val body = HashMap<String, String>()
    // The boolean is sent as the string "true" or "false".
    body["marketingAgreement"] = agree.toString()

    when (val result = CoroutineRunner.execute { postMarketingAgreement(url, bookmark, body) }) {
        is ApiSuccess -> {
            val marketingAgreementResponseData = result.data
            AppUtils.logError("postMarketingAgree = $marketingAgreementResponseData", "max")
            onResult.invoke(marketingAgreementResponseData)
        }
        is ApiError -> {
            // Null tells the caller the request failed.
            onResult.invoke(null)
        }
    }
}
