package app.circle2

import app.drm.dummy.ApiClientHolder

/**
 * Creates the shared client with double-checked locking if it is missing, then posts the room
 * preview request to url.
 */
suspend fun fetchStatus(url: String) = run {
    // 클라이언트가 없으면 먼저 생성
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    ApiClientHolder.apiService().postCircleRoomPreview(url)
}
