/*
 * Wraps one askAnythingQuestions call as a suspend function that returns the raw Retrofit
 * Response. invoke first creates ApiClientHolder.instance if it is missing, checking again under a
 * lock on the class, then passes url and the query map to the API service; run just calls invoke.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponseSliceResponse

class MapRequestCoroutine2(private val url: String, private val map: HashMap<String, String>) : suspend () -> Response<AskAnythingQuestionResponseSliceResponse> {
    override suspend fun invoke(): Response<AskAnythingQuestionResponseSliceResponse> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().askAnythingQuestions(url, map)
    }

    suspend fun run() = invoke()
}
