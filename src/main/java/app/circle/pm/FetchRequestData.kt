package app.circle.pm

import app.drm.dummy.ApiClientHolder

class FetchRequestData(
    private val url: String,
    private val token: String
) {
    suspend operator fun invoke(): Any {
        // Lazily create the shared holder instance
        if (ApiClientHolder.instance == null) {
            // Only one thread creates the holder, and once it is set, the lock is skipped.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        // The page size is fixed at 30.
        return ApiClientHolder.service().fetchCircleHistoryPaged(url, token, 30)
    }
}
