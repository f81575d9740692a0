/*
 * Posts a circle request to a path. The shared ApiClientHolder is created on first use under a
 * class lock, and every body value is turned into a string first, so 2 becomes "2" and null
 * becomes "null".
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData

class SaveCirclesCoroutine(private val path: String, private val body: HashMap<String, Any?>) : suspend () -> Response<CircleBaseResponseData> {
    override suspend fun invoke(): Response<CircleBaseResponseData> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().postCircleRequest(path, body.mapValues { it.value.toString() })
    }

    suspend fun run() = invoke()
}
