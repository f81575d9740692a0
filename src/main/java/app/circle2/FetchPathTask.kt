/*
 * Suspend callable that fetches PopLiveSettingResponse for a path and returns the raw Retrofit
 * Response; run() is the same as invoke().
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.PopLiveSettingResponse

class FetchPathTask(private val path: String) : suspend () -> Response<PopLiveSettingResponse> {
    override suspend fun invoke(): Response<PopLiveSettingResponse> {
        // Double-checked locking creates the shared ApiClientHolder once before getApiService is
        // used.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().getPopLiveSetting(path)
    }

    suspend fun run() = invoke()
}
