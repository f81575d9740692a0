/*
 * Refreshes a bookmark's tokens against its site's auth endpoint, then passes a token pair to
 * ResendSearchRefreshCoroutine. On success the pair comes from the response; on error it is the
 * bookmark's current tokens, with null replaced by an empty string.
 */
package app.webview

import androidx.lifecycle.viewModelScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch
import app.network.CoroutineRunner
import java.net.URL

/**
 * 刷新当前书签的access token
 */

suspend fun refreshAccessToken(item: BookMarkViewItem, presenter: BookMarkViewModel) {
    var uri = ""
    try {
        val domain = URL(item.url)
        // As with the disconnect request, only scheme and host survive, and a malformed URL leaves
        // just the endpoint path.
        uri = "${domain.protocol}://${domain.host}"

    } catch (ex: Exception) {

    }
    uri = "$uri${ApiUrls.authRefresh}"
    val params = hashMapOf<String, String?>("accessToken" to item.accessToken, "refreshToken" to item.refreshToken)
    val result = CoroutineRunner.safeApiCall { sendTokenRequest(uri, params) }
    when (result) {
        is ApiSuccess -> {
            AppUtils.logError(
                "sendRefreshToken = success", tag = "max"
            )
            val id = item.id
            // The follow-up runs in the view model's scope, so it is not a child of this suspend
            // call and this function returns without waiting for it.
            presenter.viewModelScope.launch {
                ResendSearchRefreshCoroutine(
                    presenter, id, result.value.accessToken, result.value.refreshToken
                )
            }
        }
        is ApiError -> {
            AppUtils.logError(
                "sendRefreshToken = fail", tag = "max"
            )
            val id = item.id
            // Failure still launches the follow-up, with the item's current tokens, so it runs on both
            // outcomes.
            val accessToken = item.accessToken ?: ""
            val refreshToken = item.refreshToken ?: ""
            presenter.viewModelScope.launch {
                ResendSearchRefreshCoroutine(presenter, id, accessToken, refreshToken)
            }
        }
        else -> {

        }
    }
}
