package app.circle.pm

import app.drm.dummy.ApiClientHolder
import retrofit2.Response

/**
 * Purpose:
 *  Fetches a private message through the shared API client and returns its result.
 */
suspend fun fetchPrivateMessage(url: String): Response<String> {
    // Created once under the class lock; later calls skip locking because the outer check already
    // sees an instance.
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    return ApiClientHolder.apiService().post(url)
}
