package app.home

import app.drm.dummy.ApiUrls
import app.network.PathBuilder

// Calls the API service with the splash url and the current time.
internal class TimestampSyncer {
    /**
     * The timestamp is read anew, in milliseconds, on every call.
     */
    suspend fun run(o: Any?) = PathBuilder.apiService(o).fetchSplashAd(ApiUrls.splashUrl, System.currentTimeMillis())
}
