package app.circle2

import app.drm.dummy.ApiClientHolder

class SuspendInstanceRequest(private val lookupKey: String) {
    suspend operator fun invoke() = run {
        // Create the shared client on first use
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        ApiClientHolder.getApiService().fetchLiveCircles(lookupKey)
    }
}
