/*
 * Posts a JSON message body to a circle through the shared service and returns the Retrofit
 * response as the service gives it, so callers must check its success and body themselves.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import retrofit2.Response
import com.google.gson.JsonObject

suspend fun submitMessage(circleId: String, body: JsonObject): Response<CirclePrivateMessageItem> {
    // Create the shared client on first use
    if (ApiClientHolder.instance == null) {
        // The second null check inside the lock means that concurrent first callers create only
        // one holder.
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    if (ApiClientHolder.instance == null) {
        throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }
    return ApiClientHolder.service().privateMessage(circleId, body)
}
