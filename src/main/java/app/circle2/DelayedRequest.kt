package app.circle2

import app.drm.dummy.ApiClientHolder
import tb.DimensionUtils

private suspend fun delayedRequest(body: String): Any {
    // Waits 3000 ms (3 s) before the client is prepared and the JSON body is sent.
    DimensionUtils.delay(3000L)
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    val client = ApiClientHolder.apiService()
    return client.putJson(body)
}
