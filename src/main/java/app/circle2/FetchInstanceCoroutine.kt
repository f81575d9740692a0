package app.circle2

import app.drm.dummy.ApiClientHolder

suspend fun fetchInstance(key: String): Any {
    // Create the shared client on first use
    if (ApiClientHolder.instance == null) {
        // The second null check inside the lock stops two callers that both saw null from each
        // creating a client.
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    return ApiClientHolder.service().fetchCircleRoomInfo(key)
}
