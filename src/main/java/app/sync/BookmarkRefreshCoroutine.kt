/*
 * Refreshes a bookmark's token pair against the host that its own URL points at, then hands the
 * new pair on and can reconnect push. run builds the endpoint from the bookmark URL's scheme and
 * host, sends both current tokens through RefreshTokenCoroutine inside safeApiCall, and on Success
 * starts two independent launches on the service's scope. One passes the new tokens to
 * updateSearchRecord. When reconnect is set, the other runs a PushConnectCoroutine. An Error
 * result is dropped with no retry or log.
 */
package app.sync

import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData
import com.elrivan.bstage.browser.service.BmfFirebaseMessagingService
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

import java.net.URL
import java.util.HashMap

import kotlinx.coroutines.launch

import app.util.AppUtils

import app.drm.dummy.ApiUrls as ApiPaths
import app.drm.dummy.ApiResult

import app.network.safeApiCall

class BookmarkRefreshCoroutine(
    private val bookmark: BookMarkViewItem,
    private val service: BmfFirebaseMessagingService,
    private val reconnect: Boolean,
) {
    suspend fun run() {
        // Only the scheme and host survive, so path, query and port are discarded. An unparsable
        // URL gives an empty base, and the request then goes to the bare path.
        val baseApiUrl = try {
            val url = URL(bookmark.url)
            "${url.protocol}://${url.host}"
        } catch (ignore: Exception) {
            ""
        }
        val url = "$baseApiUrl${ApiPaths.AUTH_REFRESH}"
        val hashMap = HashMap<String, String>().apply {
            // A missing token is sent as an empty string, never omitted from the map.
            put("accessToken", bookmark.accessToken.orEmpty())
            put("refreshToken", bookmark.refreshToken.orEmpty())
        }
        when (val result = safeApiCall { RefreshTokenCoroutine(url, hashMap).run() }) {
            is ApiResult.Success -> {
                val authRefreshResponseData = result.data.let { it as AuthRefreshResponseData }
                AppUtils.logError("sendRefreshToken succeeded", "max")
                bookmark.id.let { id ->
                    val accessToken = authRefreshResponseData.accessToken
                    val refreshToken = authRefreshResponseData.refreshToken
                    service.let { ss ->
                        ss.scope.launch {
                            updateSearchRecord(ss, id, accessToken, refreshToken)
                        }
                    }
                }
                // リフレッシュトークンの取得後にコネクト
                if (reconnect) {
                    // Connects with the freshly issued access token, not the bookmark's old one.
                    PushConnectCoroutine(
                        service,
                        originUrl = bookmark.url,
                        accessToken = authRefreshResponseData.accessToken,
                    ).let {
                        service.scope.launch { it.run() }
                    }
                }
            }
            is ApiResult.Error -> {}
        }
    }
}
