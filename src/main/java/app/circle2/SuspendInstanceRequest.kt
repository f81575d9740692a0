/*
 * Fetches live circles for a lookup key, first creating the shared ApiClientHolder instance if
 * none exists; run is an alias for invoke.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.LiveCirclesResponseData

class SuspendInstanceRequest(private val lookupKey: String) : suspend () -> Response<LiveCirclesResponseData> {
    override suspend fun invoke(): Response<LiveCirclesResponseData> {
        if (ApiClientHolder.instance == null) {
            // The second null check inside the lock keeps concurrent first calls from creating two
            // holders.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().getLiveCircles(lookupKey)
    }

    suspend fun run() = invoke()
}
