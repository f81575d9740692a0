package app.circle2

import app.drm.dummy.ApiClientHolder

class StringRequestCoroutine(
    private val url: String,
    private val payload: String,
) {
    suspend fun request(): Any? {
        // Double-checked creation: the lock is taken only while no client instance exists yet.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.apiService().fetchStickers(url, payload)
    }
}
