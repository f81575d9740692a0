/*
 * Sends a push-disconnect request to the bookmark's site with the access token and logs the reply
 * only on success.
 */
package app.webview

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import java.net.URL

/**
 * 发送推送断开连接请求
 */

suspend fun disconnectRequest(
    item: BookMarkViewItem, accessToken: String?,

    ) {
    var uri = ""
    try {
        val domain = URL(item.url)
        // Only scheme and host are kept, dropping port and path; if parsing fails, uri stays
        // empty.
        uri = "${domain.protocol}://${domain.host}"

    } catch (ex: Exception) {

    }
    uri = "$uri${ApiUrls.pushDisconnect}"
    val result = CoroutineRunner.safeApiCall { authorizedRequest(uri, accessToken) }
    when (result) {
        is ApiSuccess -> AppUtils.logError(
            "pushDisconnectResponseData = ${result.value}", tag = "max"
        )
        is ApiError -> {
        }
    }
}
