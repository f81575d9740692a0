/*
 * Wraps a call that sends a string parameter map to a full URL through the API service's
 * askAnythingCreatables method, returning the Retrofit response typed as
 * AskAnythingCreatableResponse.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.AskAnythingCreatableResponse

class PostRequestCoroutine2(private val fullUrl: String, private val params: HashMap<String, String>) : suspend () -> Response<AskAnythingCreatableResponse> {
    override suspend fun invoke(): Response<AskAnythingCreatableResponse> {
        // The outer null check skips the lock once the shared ApiClientHolder exists, and the
        // inner check stops two threads from both creating it.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().askAnythingCreatables(fullUrl, params)
    }

    suspend fun run() = invoke()
}
