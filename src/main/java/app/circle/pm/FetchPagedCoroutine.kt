package app.circle.pm

import app.drm.dummy.ApiClientHolder

class FetchPagedCoroutine(
    val circleId: String,
    val startPollingMessageId: String,
    val createdAt: String
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // The client is created once under the lock. Later calls skip synchronization.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        val service = ApiClientHolder.apiService()
        // Fetches a page of at most 20 messages, starting at the given message id and creation
        // time.
        return service.fetchCirclePollingMessages(
            circleId,
            startPollingMessageId,
            20,
            createdAt
        )
    }
}
