/*
 * Requests the home tutorial with a timestamped URL and, on success, posts the result to the view
 * model's loadingState. Errors leave that state unchanged.
 */
package app.home

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.HomeTutorialResponseData
import app.network.CoroutineRunner

class HomeTutorialLoader(private val viewModel: BookMarkViewModel) {
    suspend fun load() {
        var url =
            ApiUrls.homeTutorialUrl
        // The millisecond timestamp gives each request a distinct query, e.g. "?t=12345".
        url += "?t=${System.currentTimeMillis()}"
        AppUtils.logError("getHomeTutorial>> $url", "dev")
        when (val result = CoroutineRunner.safeCall { FetchRequestJob(url).run() }) {
            is ApiSuccess -> {
                viewModel.loadingState.setValue(result.data as HomeTutorialResponseData)
            }
            is ApiError -> {}
        }
    }
}
