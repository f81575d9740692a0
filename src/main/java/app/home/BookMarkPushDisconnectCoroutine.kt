/*
 * Sends a push-disconnect request to the scheme and host of the bookmark's URL plus the disconnect
 * path. On success it logs the response body.
 */
package app.home

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.JsonObject
import app.network.CoroutineRunner
import java.net.URL

suspend fun BookMarkViewItem.bookMarkPushDisconnect(accessToken: String?) {
    var originUrl = url
    var domain = ""
    // A malformed or null URL throws here and is swallowed. The domain then stays empty, so the
    // request goes to the bare PUSH_DISCONNECT path.
    try {
        val url = URL(originUrl)
        domain = "${url.protocol}://${url.host}"
    } catch (ignore: Exception) {
    }
    originUrl = "$domain${ApiUrls.PUSH_DISCONNECT}"
    val response = CoroutineRunner.execute {
        pushDisconnectRequest(originUrl, accessToken)
    }

    // Only success is logged, through logError with a dev tag. An ApiError is ignored.
    if (response is ApiSuccess) {
        AppUtils.logError(
            "pushDisconnectResponseData = ${
                response.data as JsonObject?
            }",
            "dev"
        )
    } else if (response is ApiError) {
    }
}
