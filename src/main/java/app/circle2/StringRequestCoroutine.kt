/*
 * Wraps one getStickers call as a suspend function that returns the raw Retrofit Response. It
 * creates ApiClientHolder.instance under a class lock if it is missing, then passes url and
 * payload to the API service; run just calls invoke.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.StickerListResponse

class StringRequestCoroutine(private val url: String, private val payload: String) : suspend () -> Response<StickerListResponse> {
    override suspend fun invoke(): Response<StickerListResponse> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().getStickers(url, payload)
    }

    suspend fun run() = invoke()
}
