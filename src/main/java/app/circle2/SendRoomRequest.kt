package app.circle2

import app.drm.dummy.ApiClientHolder

/**
 * Creates the client holder once with double-checked locking, then posts params for roomId.
 */
suspend fun sendRoomRequest(roomId: String, params: HashMap<String, Any?>): Any? {
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    val api = ApiClientHolder.api()
    return api.postEmptyJson(roomId, params)
}
