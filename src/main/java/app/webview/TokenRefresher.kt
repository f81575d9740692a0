/*
 * Posts the bookmark's current access and refresh tokens to the auth refresh path on the
 * bookmark's host. On success it stores the returned pair in the item and passes the item to the
 * callback. On failure it does not call the callback.
 */
package app.webview

import app.drm.dummy.ApiUrls
import app.drm.dummy.ApiSuccess
import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.safeApiCall
import app.util.AppUtils
import java.net.URL

/** Refreshes the accessToken/refreshToken of the given bookmark item and hands it to [callback]. */
class TokenRefresher(
    private val item: BookMarkViewItem,
    private val callback: (alarm: BookMarkViewItem) -> Any?
) {
    suspend fun run() {
        // The URL must not be null. A malformed URL leaves baseUrl empty, so authUrl is just the
        // refresh path.
        val originUrl = item.url!!
        // keep only protocol and host of the bookmark URL
        var baseUrl = ""
        try {
            val url = URL(originUrl)
            baseUrl = url.protocol + "://" + url.host
        } catch (e: Exception) {
        }
        val authUrl = baseUrl + ApiUrls.AUTH_REFRESH
        val requestItem = HashMap<String, String?>()
        requestItem["accessToken"] = item.accessToken
        requestItem["refreshToken"] = item.refreshToken
        when (val rutinApiFetch = safeApiCall { sendTokenRequest(authUrl, requestItem) }) {
            is ApiSuccess<*> -> {
                // The data is cast to AuthRefreshResponseData, and the item is changed in place,
                // so the callback receives the same object with the new tokens.
                val res = rutinApiFetch.data as AuthRefreshResponseData
                AppUtils.logError("sendRefreshToken = ok", "max")
                item.accessToken = res.accessToken
                item.refreshToken = res.refreshToken
                callback(item)
            }
            else -> { }
        }
    }
}
