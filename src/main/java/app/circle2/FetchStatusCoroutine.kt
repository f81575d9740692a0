/*
 * Posts a circle room preview request to the given URL and returns the raw Retrofit Response,
 * after making sure the ApiClientHolder singleton exists through double-checked locking; the
 * caller must check the status and body.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse

class FetchStatusCoroutine(private val url: String) : suspend () -> Response<CircleRoomPreviewResponse> {
    override suspend fun invoke(): Response<CircleRoomPreviewResponse> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().postCircleRoomPreview(url)
    }

    suspend fun run() = invoke()
}
