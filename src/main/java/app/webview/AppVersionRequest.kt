package app.webview

import app.drm.dummy.ApiResult
import app.network.PathBuilder

/**
 * Wraps the app version fetch as a suspend lambda so CoroutineRunner can run it.
 */
class AppVersionRequest(private val url: String) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> =
        PathBuilder.create(Unit).fetchAppVersion(url)
}
