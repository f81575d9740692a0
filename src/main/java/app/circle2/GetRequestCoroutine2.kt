package app.circle2

import app.job.TextBindingAdapters
import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiResult

suspend fun getRequest(fullUrl: String): ApiResult {
    // Create the shared client on first use
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    return TextBindingAdapters.fetchRawText(ApiClientHolder.apiService, fullUrl)
}
