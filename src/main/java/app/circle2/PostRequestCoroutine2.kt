package app.circle2

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiResult

suspend fun postRequest(fullUrl: String, params: HashMap<String, String>): ApiResult {
    // Create the shared client on first use
    if (ApiClientHolder.instance == null) {
        // The outer check skips the lock once a client exists; the inner one stops two threads
        // from both creating it.
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    return ApiClientHolder.apiService.fetchAskAnythingCreatables(fullUrl, params)
}
