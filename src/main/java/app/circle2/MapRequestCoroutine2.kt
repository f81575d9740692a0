package app.circle2

import app.drm.dummy.ApiClientHolder
import java.util.HashMap

class MapRequestCoroutine2(
    private val url: String,
    private val map: HashMap<String?, String?>,
) {
    suspend fun request(): Any?
    {
        // The outer check skips the lock once a client exists; the inner check stops two threads
        // from both creating one.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.apiService().fetchAskAnythingQuestions(url, map)
    }


}
