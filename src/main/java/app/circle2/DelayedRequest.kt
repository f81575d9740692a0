/*
 * Passes body to the shared API service's putForJson and returns the Retrofit response, first
 * creating ApiClientHolder.instance if it is null; the check repeats inside the lock so racing
 * callers create one instance.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.google.gson.JsonObject

class DelayedRequest(private val body: String) : suspend () -> Response<JsonObject> {
    override suspend fun invoke(): Response<JsonObject> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().putForJson(body)
    }

    suspend fun run() = invoke()
}
