package app.home

import app.network.PathBuilder
import app.drm.dummy.ApiResult

/**
 * Errors are left to the caller; checkAppVersion wraps this in safeApiCall.
 */
suspend fun fetchUrlCoroutine(originUrl: String): ApiResult<*> {
    val api = PathBuilder.apiService()
    return api.fetchAppVersion(originUrl)
}
