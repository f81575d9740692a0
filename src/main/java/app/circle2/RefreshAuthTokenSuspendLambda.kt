/*
 * Refreshes a bookmark's access and refresh tokens at the auth endpoint on the bookmark's own
 * origin. On success it passes the new pair to searchRefreshBroadcast and then posts the response
 * on authRefreshResult. RefreshAuthTokenSuspendLambda wraps the same call as a coroutine body and
 * does not keep its continuation argument.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiError
import app.drm.dummy.ApiUrls
import app.util.AppUtils
import app.network.CoroutineRunner
import java.net.URL
import java.util.HashMap

suspend fun CircleViewModel.refreshAuthToken (bookMark: BookMarkViewItem) {
    var hostUrl = ""
    // An unparsable bookmark URL leaves hostUrl empty, so the request goes to the bare path.
    try {
        val url = URL(bookMark.url)
        hostUrl = url.protocol + "://" + url.host
    } catch (e: Exception) {
    }
    val requestUrl = "$hostUrl${ApiUrls.AUTH_REFRESH_PATH}"
    val body = HashMap<String, Any?>().apply {
        put("accessToken", bookMark.accessToken)
        put("refreshToken", bookMark.refreshToken)
    }
    val response = CoroutineRunner.safeApiCall {
            @Suppress("UNCHECKED_CAST")
            ApiClientHolder.getInstance().api.refreshAuth(requestUrl, body as Map<String, String>)
        }
        when (response) {
            is ApiSuccess -> {
                val data = response.data as AuthRefreshResponseData
                AppUtils.log("sendRefreshToken = received", "devlog")
                // The new tokens are passed to searchRefreshBroadcast before authRefreshResult is
                // posted.
                searchRefreshBroadcast(
                    bookMark.id,
                    data.accessToken,
                    data.refreshToken
                )
                authRefreshResult.h(data)
            }
            is ApiError -> {
            }
        }
}

/** A token refresh as the view model launches it: refreshAuthToken with the same arguments. */
class RefreshAuthTokenSuspendLambda(private val bookMark: BookMarkViewItem, private val viewModel: CircleViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refreshAuthToken(bookMark)
}
