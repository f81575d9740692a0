/*
 * Sends a string map to a URL through the API service's postJson and returns the raw Retrofit
 * response. The shared ApiClientHolder is created first if none exists, and run just calls invoke.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.google.gson.JsonObject

class MapRequestLambda(private val url: String, private val data: HashMap<String, String>) : suspend () -> Response<JsonObject> {
    override suspend fun invoke(): Response<JsonObject> {
        if (ApiClientHolder.instance == null) {
            // Checking again inside the lock stops concurrent first calls from creating two
            // instances.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().postJson(url, data)
    }

    suspend fun run() = invoke()
}
