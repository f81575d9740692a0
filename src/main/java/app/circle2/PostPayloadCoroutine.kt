/*
 * Posts a JSON chat message body to baseUrl through sendMessage and returns the raw Retrofit
 * Response, creating the ApiClientHolder singleton first if it does not exist yet.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.RoomChatSendMessageResponse
import com.google.gson.JsonObject

class PostPayloadCoroutine(private val baseUrl: String, private val body: JsonObject) : suspend () -> Response<RoomChatSendMessageResponse> {
    override suspend fun invoke(): Response<RoomChatSendMessageResponse> {
        // The outer check skips the lock once the holder exists, and the inner check stops two
        // threads that both passed the first check from each creating a holder.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().sendMessage(baseUrl, body)
    }

    suspend fun run() = invoke()
}
