package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import retrofit2.Response

/**
 * Purpose:
 *  Performs a private request through the shared API client and returns its result.
 */
suspend fun loadPrivateRequest(url: String): Response<CirclePrivateMessageItem> {
    // The outer check skips the lock once the client exists; the inner one stops two threads from
    // both creating it.
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    return ApiClientHolder.apiService().privateMessage(url)
}
