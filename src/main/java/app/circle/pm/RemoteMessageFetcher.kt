/*
 * Fetches a circle's private messages through the shared ApiClientHolder, and creates that holder
 * first when none exists.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder

class RemoteMessageFetcher(
    private val circleId: String,
) {
    suspend fun fetch(): Any? {
        // Create the shared client on first use.
        if (ApiClientHolder.instance == null) {
            // Rechecking for null inside the lock ensures that at most one holder is created under
            // concurrent calls.
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        val api = ApiClientHolder.api()
        return api.privateMessage(circleId)
    }
}
