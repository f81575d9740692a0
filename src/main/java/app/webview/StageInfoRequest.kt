package app.webview

import app.drm.dummy.ApiResult
import app.network.PathBuilder

/**
 * Wraps the stage info fetch as a suspend lambda so CoroutineRunner can run it.
 */
class StageInfoRequest(private val url: String) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> =
        PathBuilder.create(Unit).fetchStageInfo(url)
}
