/*
 * Sends body to url through the API service's sendCircleRequest and returns the raw Retrofit
 * response, creating the shared holder first if none exists.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.google.gson.JsonObject

class CreateRoomCall(private val url: String, private val body: JsonObject) : suspend () -> Response<CircleBaseResponseData> {
    override suspend fun invoke(): Response<CircleBaseResponseData> {
        // Checked again under the class lock, so callers racing here build only one holder.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().sendCircleRequest(url, body)
    }

    suspend fun run() = invoke()
}
