/*
 * Posts a map to url through the shared API service, sending each value as its toString, e.g. 3
 * becomes "3". invoke first creates the ApiClientHolder if none exists, checking again under a
 * lock; run just calls invoke.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.google.gson.JsonObject

class SendRequestCoroutine(private val url: String, private val json: HashMap<String, Any>) : suspend () -> Response<JsonObject> {
    override suspend fun invoke(): Response<JsonObject> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().postJson(url, json.mapValues { it.value.toString() })
    }

    suspend fun run() = invoke()
}
