/*
 * Creates the shared ApiClientHolder on first use with double-checked locking, then returns its
 * service's history-video result for the given key, untyped.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder

class InstanceFetchCoroutine(private val key: String) {
    suspend operator fun invoke(): Any? {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.service().getHistoryVideo(key)
    }
}
