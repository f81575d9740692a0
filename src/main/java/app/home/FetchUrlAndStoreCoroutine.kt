package app.home

import app.network.PathBuilder
import app.drm.dummy.ApiResult

/**
 * Returns the home fetch result unchanged; this function stores nothing.
 */
suspend fun fetchUrlAndStoreCoroutine(originUrl: String): ApiResult<*> {

    val api = PathBuilder.apiService()
    return api.fetchHome(originUrl)
}
