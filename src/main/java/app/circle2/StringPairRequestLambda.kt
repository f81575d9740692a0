/*
 * Asks the API service's getCheckUploadedFile about a URL with one query string and returns the
 * raw Retrofit response. The shared ApiClientHolder is created on first use under a class lock,
 * and run just calls invoke.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response
import com.elrivan.bstage.browser.network.data.CheckUploadedFileResponseData

class StringPairRequestLambda(private val url: String, private val query: String) : suspend () -> Response<CheckUploadedFileResponseData> {
    override suspend fun invoke(): Response<CheckUploadedFileResponseData> {
        if (ApiClientHolder.instance == null) {
            // The second null check inside the lock stops concurrent first callers from each
            // creating an instance.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().getCheckUploadedFile(url, query)
    }

    suspend fun run() = invoke()
}
