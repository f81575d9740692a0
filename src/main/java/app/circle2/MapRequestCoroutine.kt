/*
 * Fetches ask-anything questions through the shared API service, creating the service holder on
 * first use.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionResponseSliceResponse

class MapRequestCoroutine(private val path: String, private val params: HashMap<String, String>) : suspend () -> Response<AskAnythingQuestionResponseSliceResponse> {
    override suspend fun invoke(): Response<AskAnythingQuestionResponseSliceResponse> {
        // The outer check skips the lock once the holder exists; the inner check stops two racing
        // callers from both creating it.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().askAnythingQuestions(path, params)
    }

    suspend fun run() = invoke()
}
