/*
 * Tells the bookmark's site to disconnect push for a token. The bookmark supplies only the origin,
 * while tkn is used for authorization. The outcome is logged and is not reported back to the
 * caller.
 */
package app.bookmark.sync

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.JsonObject
import app.network.CoroutineRunner
import app.util.AppUtils
import java.net.URL

suspend fun sendPushDisconnect(bookmark: BookMarkViewItem, tkn: String) {
    val token = bookmark.url
    var domain = ""
    try {
        val url = URL(token)
        // Only the scheme and host are kept, so a malformed URL leaves the path without a host.
        domain = "${url.protocol}://${url.host}"
    } catch (e: Exception) {
    }
    val url = "$domain${ApiUrls.PUSH_DISCONNECT}"
    // The auth header comes from tkn, not from bookmark.accessToken.
    when (val result = CoroutineRunner.execute { pushDisconnect(url, tkn) }) {
        is ApiSuccess -> {
            // This cast throws if the success data is not a JsonObject.
            val pushDisconnectResponseData = result.data as JsonObject
            AppUtils.logError("pushDisconnectResponseData = $pushDisconnectResponseData", "max")
        }
        is ApiError -> {
        }
    }
}
