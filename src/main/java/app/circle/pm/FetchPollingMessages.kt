/*
 * Sends one private-message polling request for a room, always asking for 20 items, and first
 * creates the shared ApiClientHolder if none exists yet.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CirclePrivateMessagePollingResponse
import retrofit2.Response

suspend fun fetchPollingMessages(
    url: String,
    userId: String,
    roomId: String
): Response<CirclePrivateMessagePollingResponse> {

    // The second null test inside the lock stops two callers from both building a holder.
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }

    val client = ApiClientHolder.getApiService()

    return client.pollPrivateMessages(url, userId, 20, roomId)
}
