/*
 * Wraps a GET of a full URL as a suspend function that returns the raw Retrofit string response.
 * The shared ApiClientHolder is created on first use under a class lock before its service is
 * called.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response

class GetRequestCoroutine2(private val fullUrl: String) : suspend () -> Response<String> {
    override suspend fun invoke(): Response<String> {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().fetchString(fullUrl)
    }

    suspend fun run() = invoke()
}
