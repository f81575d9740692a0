package app.circle2

import app.drm.dummy.ApiClientHolder

/**
 * Uses the same lazy client setup as fetchStatus, then posts body as a room chat message to
 * baseUrl.
 */
suspend fun postPayload(
    baseUrl: String,
    body: com.google.gson.JsonObject
) = run {
    // 클라이언트가 없으면 먼저 생성
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    ApiClientHolder.apiService().postRoomChatMessage(baseUrl, body)
}
