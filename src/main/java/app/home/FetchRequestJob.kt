package app.home

import app.drm.dummy.HomeConfig

/**
 * Wraps one fetch of url so it can be passed to CoroutineRunner.safeCall.
 */
class FetchRequestJob(private val url: String) {
    suspend fun run(): Any {
        return HomeConfig().fetchByUrl(url)
    }
}
