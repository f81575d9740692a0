/*
 * Fetches a chat session for a URL. On first use it creates the shared ApiClientHolder with
 * double-checked locking, then returns the raw Retrofit response of initSendbird, leaving status
 * checks to the caller.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CircleSendbirdInitResponseData

class FetchSessionCoroutine(private val url: String) : suspend () -> Response<CircleSendbirdInitResponseData> {
    override suspend fun invoke(): Response<CircleSendbirdInitResponseData> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().initSendbird(url)
    }

    suspend fun run() = invoke()
}
