/*
 * Fetches the Ask Anything user summary for the given URL and params, returning the raw Retrofit
 * Response.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse

class GetRequestCoroutine3(private val url: String, private val params: HashMap<String, String>) : suspend () -> Response<AskAnythingUserSummaryResponse> {
    override suspend fun invoke(): Response<AskAnythingUserSummaryResponse> {
        // The outer check skips the lock once the client exists. The inner check stops two threads
        // from both creating it.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().getAskAnythingUserSummary(url, params)
    }

    /**
     * Same as invoke.
     */
    suspend fun run() = invoke()
}
