/*
 * Posts the given form fields to url through the shared API service and returns the JSON response.
 * It first creates the ApiClientHolder singleton with a double-checked lock, so concurrent first
 * calls build only one.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.google.gson.JsonObject

class SendRoomRequest(private val url: String, private val params: HashMap<String, String>) : suspend () -> Response<JsonObject> {
    override suspend fun invoke(): Response<JsonObject> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().submitFields(url, params)
    }

    suspend fun run() = invoke()
}
