/*
 * Fetches one circle history item from url through the shared API service. It first creates the
 * ApiClientHolder singleton under a class lock when none exists, and run only calls invoke.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CircleHistoryItem

class CircleItemRequest(private val url: String) : suspend () -> Response<CircleHistoryItem> {
    override suspend fun invoke(): Response<CircleHistoryItem> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().getCircleHistoryItem(url, "")
    }

    suspend fun run() = invoke()
}
