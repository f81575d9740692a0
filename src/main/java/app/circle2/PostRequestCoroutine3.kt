/*
 * Posts to the Ask Anything star user summary endpoint with the given URL and params, returning
 * the raw Retrofit Response.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.AskAnythingStarUserSummaryResponse

class PostRequestCoroutine3(private val url: String, private val params: HashMap<String, String>) : suspend () -> Response<AskAnythingStarUserSummaryResponse> {
    override suspend fun invoke(): Response<AskAnythingStarUserSummaryResponse> {
        // The outer check avoids locking once the client exists. The inner check prevents a second
        // instance under contention.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().askAnythingSummary(url, params)
    }

    /**
     * Same as invoke.
     */
    suspend fun run() = invoke()
}
