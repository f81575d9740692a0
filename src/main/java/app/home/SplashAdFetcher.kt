/*
 * Fetches splash ad data through CoroutineRunner.safeApiCall and calls the callback exactly once:
 * with the data on success, or with null on error.
 */
package app.home

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import com.elrivan.bstage.browser.network.data.SplashAdDataResponse

suspend fun splashAdFetcher(successCallback: (SplashAdDataResponse?) -> Unit) {
    when (val adResponse = CoroutineRunner.safeApiCall { TimestampSyncer().run(null) }) {
        is ApiSuccess -> {
            // The success payload is cast to SplashAdDataResponse, and the cast throws if the
            // payload has another type.
            val data = adResponse.data as SplashAdDataResponse
            successCallback(data)
        }

        is ApiError -> {
            successCallback(null)
        }
    }
}
