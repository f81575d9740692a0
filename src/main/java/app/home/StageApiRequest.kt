/*
 * Builds an ApiService through PathBuilder and calls fetchStageInfo with the URL.
 */
package app.home

import app.drm.dummy.ApiService
import app.network.PathBuilder

suspend fun stageApiRequest(url: String) =
        PathBuilder.createService<ApiService>(ApiService::class.java).fetchStageInfo(url)
