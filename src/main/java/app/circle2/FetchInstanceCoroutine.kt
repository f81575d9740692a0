/*
 * Calls the circle room info endpoint for one key, first creating the shared ApiClientHolder
 * instance if none exists; run simply calls invoke.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData

class FetchInstanceCoroutine(private val key: String) : suspend () -> Response<CircleRoomInfoResponseData> {
    override suspend fun invoke(): Response<CircleRoomInfoResponseData> {
        // The second null check inside the lock keeps two callers from each creating an instance.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().getCircleRoomInfo(key)
    }

    suspend fun run() = invoke()
}
