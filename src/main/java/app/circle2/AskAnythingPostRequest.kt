/*
 * Wraps one postAskAnythingSummary call on the API service as a suspend function so that
 * safeApiCall can run it. If no shared ApiClientHolder exists yet, it creates one first.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.AskAnythingStarUserSummaryResponse

class AskAnythingPostRequest(private val url: String, private val params: HashMap<String, String>) : suspend () -> Response<AskAnythingStarUserSummaryResponse> {
    override suspend fun invoke(): Response<AskAnythingStarUserSummaryResponse> {
        // The unlocked check skips the lock once the holder exists. The check is repeated inside
        // the lock so that a waiting thread does not replace a holder another thread has just
        // created.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().postAskAnythingSummary(url, params)
    }

    suspend fun run() = invoke()
}
