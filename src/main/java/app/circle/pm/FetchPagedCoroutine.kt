/*
 * Suspending call that polls a circle's private messages from startPollingMessageId and createdAt.
 * It returns the raw Retrofit Response for the caller to inspect.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CirclePrivateMessagePollingResponse
import retrofit2.Response

class FetchPagedCoroutine(
    val circleId: String,
    val startPollingMessageId: String,
    val createdAt: String
) : suspend () -> Response<CirclePrivateMessagePollingResponse> {
    override suspend operator fun invoke(): Response<CirclePrivateMessagePollingResponse> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        // The client holder is created lazily above with the same double-checked lock as
        // FetchListCoroutine. The 20 is a fixed argument, not taken from the caller.
        val service = ApiClientHolder.apiService()
        return service.pollPrivateMessages(
            circleId,
            startPollingMessageId,
            20,
            createdAt
        )
    }
}
