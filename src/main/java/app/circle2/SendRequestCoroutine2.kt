/*
 * Wraps the API service's sendJson call, which takes a full URL and a string parameter map, as a
 * suspend function returning a Retrofit JsonObject response.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.google.gson.JsonObject

class SendRequestCoroutine2(private val fullUrl: String, private val params: HashMap<String, String>) : suspend () -> Response<JsonObject> {
    override suspend fun invoke(): Response<JsonObject> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().sendJson(fullUrl, params)
    }

    /**
     * run is the same as invoke, so callers can start the request through a named method.
     */
    suspend fun run() = invoke()
}
