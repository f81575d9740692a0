/*
 * Sends the map as a suspending ask-anything POST to url through the shared API service. It
 * creates the ApiClientHolder instance under a lock when missing.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.AskAnythingCreatableResponse

class PostRequestCoroutine(private val url: String, private val json: HashMap<String, Any>) : suspend () -> Response<AskAnythingCreatableResponse> {
    override suspend fun invoke(): Response<AskAnythingCreatableResponse> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        // Each value is sent as its toString form, so 3 becomes "3".
        return ApiClientHolder.getApiService().askAnythingCreatables(url, json.mapValues { it.value.toString() })
    }

    suspend fun run() = invoke()
}
