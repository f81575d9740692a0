package app.webview

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import com.elrivan.bstage.browser.network.data.AppVersionResponseData
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the app version from the server and passes it to the callback,
 * or null when the request failed.
 */
class CheckAppVersion(
    private val onVersionChecked: (AppVersionResponseData?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The current millisecond time as a query value makes each request URL different.
        val fullUrl: String = ApiUrls.appVersionPath + "?t=" + System.currentTimeMillis()

        // Results other than ApiSuccess and ApiError never invoke the callback.
        when (val result = CoroutineRunner.execute(AppVersionRequest(fullUrl))) {
            is ApiSuccess -> {
                // Any other success payload type throws ClassCastException.
                onVersionChecked(result.data as AppVersionResponseData)
            }
            is ApiError -> {
                onVersionChecked(null)
            }
            else -> {}
        }
    }
}
