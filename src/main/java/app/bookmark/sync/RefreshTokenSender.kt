/*
 * Exchanges the bookmark's current token pair for new tokens at the site's refresh endpoint. On
 * success it writes the new tokens into the same bookmark object and passes that object back
 * through onResult. On failure it passes null and leaves the tokens unchanged.
 */
package app.bookmark.sync

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import app.util.AppUtils
import java.net.URL

suspend fun sendRefreshToken(bookmark: BookMarkViewItem, onResult: (BookMarkViewItem?) -> Unit) {
    val token = bookmark.url
    var domain = ""
    try {
        // A malformed URL leaves domain empty, so the request goes to the bare AUTH_REFRESH path.
        val url = URL(token)
        domain = "${url.protocol}://${url.host}"
    } catch (e: Exception) {
    }
    val url = "$domain${ApiUrls.AUTH_REFRESH}"
    val body = HashMap<String, String>()
    // Null tokens are sent as empty strings.
    body["accessToken"] = bookmark.accessToken.orEmpty()
    body["refreshToken"] = bookmark.refreshToken.orEmpty()

    when (val result = CoroutineRunner.execute { refreshTokenRequest(url, body) }) {
        is ApiSuccess -> {
            // This cast throws if the success data is not an AuthRefreshResponseData.
            val refreshResponseData = result.data as AuthRefreshResponseData
            AppUtils.logError("sendRefreshToken", "max")
            // The bookmark is updated in place, so every holder of this instance sees the new
            // tokens even before onResult runs.
            bookmark.accessToken = refreshResponseData.accessToken
            bookmark.refreshToken = refreshResponseData.refreshToken
            onResult.invoke(bookmark)
        }
        is ApiError -> {
            onResult.invoke(null)
        }
    }
}
