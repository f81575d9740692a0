/*
 * Ensures the ApiClientHolder singleton exists, creating it under a class lock after a second null
 * check. It then sends the cookie and the map of JSON bodies through putJsonMap and returns the
 * raw Retrofit response.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.google.gson.JsonObject
import retrofit2.Response

suspend fun sendMapRequest(cookie: String, body: HashMap<String, JsonObject>): Response<String> {
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    if (ApiClientHolder.instance == null) {
        throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }
    return ApiClientHolder.api().putJsonMap(cookie, body)
}
