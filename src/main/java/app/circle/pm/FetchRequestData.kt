/*
 * Runs a circle history fetch as a suspend lambda. It makes sure the shared ApiClientHolder
 * instance exists, then calls getCircleHistory.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CircleHistoryResponseData
import retrofit2.Response

class FetchRequestData(
    private val url: String,
    private val token: String
) : suspend () -> Response<CircleHistoryResponseData> {
    override suspend operator fun invoke(): Response<CircleHistoryResponseData> {
        // Lazily create the shared holder instance
        if (ApiClientHolder.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        // The third argument is always the fixed value 30.
        return ApiClientHolder.service().getCircleHistory(url, token, 30)
    }
}
