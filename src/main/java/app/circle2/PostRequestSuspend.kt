/*
 * Calls askAnythingQuestionCount with url and params and returns the raw Retrofit response,
 * creating the shared API holder first if none exists.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionCountResponse

class PostRequestSuspend(private val url: String, private val params: HashMap<String, String?>) : suspend () -> Response<AskAnythingQuestionCountResponse> {
    override suspend fun invoke(): Response<AskAnythingQuestionCountResponse> {
        // Checked again under the class lock, so only one holder is built.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        // Null values are sent as empty strings: {"a": null} goes out as {"a": ""}.
        return ApiClientHolder.getApiService().askAnythingQuestionCount(url, params.mapValues { it.value ?: "" })
    }

    suspend fun run() = invoke()
}
