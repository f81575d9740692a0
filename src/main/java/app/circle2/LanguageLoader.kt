package app.circle2

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiResult

internal suspend fun loadLanguage(
    token: String
): ApiResult {
    // Double-checked creation, so concurrent callers share one client instance.
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) ApiClientHolder.instance = ApiClientHolder()
        }
    }
    val api = ApiClientHolder.instance!!.service()

    return api.fetchCircleBase(token)
}
