package app.circle2

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiResult

suspend fun sendRequest(fullUrl: String, params: HashMap<String, String>): ApiResult {
    // Create the shared client on first use
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    // Sends params as a map through postMapJson, after the same one-time client creation.
    return ApiClientHolder.apiService.postMapJson(fullUrl, params)
}
