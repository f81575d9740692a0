/*
 * Calls the shared API service's askAnythingQuestionCount with url and headers and returns the
 * Retrofit response, first creating ApiClientHolder.instance if it is null; the check repeats
 * inside the lock so concurrent callers make one instance.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionCountResponse

class PostRequest(private val url: String, private val headers: HashMap<String, String>) : suspend () -> Response<AskAnythingQuestionCountResponse> {
    override suspend fun invoke(): Response<AskAnythingQuestionCountResponse> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().askAnythingQuestionCount(url, headers)
    }

    suspend fun run() = invoke()
}
