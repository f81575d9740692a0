package app.circle2

import app.drm.dummy.ApiClientHolder

class ApiFetchJob(private val http_url: String) {
    suspend fun run(): Any? {
        // Creates the shared client on first use; the check inside the lock stops two callers each
        // making one.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.apiService().get(http_url)
    }
}
