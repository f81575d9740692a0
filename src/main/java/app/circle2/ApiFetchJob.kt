/*
 * Fetches a string response for one URL through the shared API service, creating the shared client
 * holder on first use.
 */
package app.circle2

import app.drm.dummy.ApiClientHolder
import retrofit2.Response

class ApiFetchJob(private val http_url: String) : suspend () -> Response<String> {
    override suspend fun invoke(): Response<String> {
        // The outer check skips locking once the holder exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.getApiService().fetchString(http_url)
    }

    suspend fun run() = invoke()
}
