package app.circle.pm

import app.drm.dummy.ApiClientHolder

class FetchListCoroutine(
    val circleId: String,
    val ids: List<String?>
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // Double-checked locking means the lock is taken only while the client does not exist yet,
        // and the client is created once.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        val service = ApiClientHolder.apiService()
        return service.fetchOfflineRoomMediaMessages(
            circleId,
            ids
        )
    }
}
