package app.circle2

import app.drm.dummy.ApiClientHolder

suspend fun fetchSession(
    url: String
): Any? {
    // The shared ApiClientHolder is created lazily under the class lock, so only one instance
    // exists.
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    val apiService = ApiClientHolder.service()
    return apiService.fetchCircleSendbirdInit(url)
}
