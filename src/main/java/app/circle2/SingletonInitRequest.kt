package app.circle2

import app.drm.dummy.ApiClientHolder

class SingletonInitRequest(private val assets: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Lazily create the shared API client
        if (ApiClientHolder.instance == null) {
            // The second null check under the lock stops two concurrent callers from both creating
            // a client.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.service.fetchRoomLiveIvsReception(assets)
    }
}
