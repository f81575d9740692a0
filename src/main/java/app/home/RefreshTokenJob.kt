/*
 * Exchanges a bookmark's stored access and refresh tokens for new ones at the refresh endpoint on
 * the bookmark's origin. On success it launches, in viewModelScope, the database update and either
 * sendFcmToken (new tab) or bookMarkPushDisconnect with the new access token. On error it only
 * logs.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiResponse
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch
import java.net.URL

suspend fun refreshTokenJob(
    item: BookMarkViewItem,
    viewModel: BookMarkViewModel,
    newTab: Boolean
) {
    // item.url!! throws if the bookmark has no URL.
    val url: String = item.url!!
    // Only protocol and host are kept, so any port or path in the bookmark URL is dropped from the
    // refresh endpoint. A malformed URL sends nothing: the tokens never go to the bare path.
    val baseUrl: String = try {
        val parsedUrl = URL(url)
        val protocol = parsedUrl.protocol
        val host = parsedUrl.host
        "$protocol://$host"
    } catch (e: Exception) {
        return
    }
    // Null tokens are put into the body as null values rather than left out.
    val body: MutableMap<String, String?> = HashMap()
    body["accessToken"] = item.accessToken
    body["refreshToken"] = item.refreshToken

    val apiResponse: ApiResponse<AuthRefreshResponseData> = CoroutineRunner.safeApiCall { submitRequest(baseUrl + ApiUrls.AUTH_REFRESH_PATH, body) }

    if (apiResponse is ApiSuccess<*>) {
        val response = apiResponse.result as AuthRefreshResponseData
        AppUtils.logError("sendRefreshToken", "max")

        // update tokens in db
        val id = item.id
        val accessToken = response.accessToken
        val refreshToken = response.refreshToken
        // Each follow-up is its own coroutine and is not awaited, so this function returns before
        // the save and the token call finish, and their order is not fixed; item's own fields keep
        // the old tokens.
        viewModel.viewModelScope.launch {
            viewModel.sendSearchRefreshJob(id, accessToken, refreshToken)
        }

        if (newTab) {
            viewModel.viewModelScope.launch { sendFcmToken(item.url, response.accessToken) }
        } else {
            viewModel.viewModelScope.launch { item.bookMarkPushDisconnect(response.accessToken) }
        }
    } else if (apiResponse is ApiError<*>) {
        val error: ApiError<*> = apiResponse as ApiError<*>
        AppUtils.logError("sendRefreshToken error = $error", "max")
    }
}
