/*
 * Fetches the app version and posts the result to the view model's toastMessage, or null if the
 * call fails.
 */
package app.home

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import com.elrivan.bstage.browser.network.data.AppVersionResponseData

suspend fun checkAppVersion(bookMarkViewModel: BookMarkViewModel) {
    // The current time in milliseconds is added as a "t" query parameter, so each request URL is
    // different.
    val versionUrl = ApiUrls.versionUrl + "?t=${System.currentTimeMillis()}"

    when (val adResponse = CoroutineRunner.safeApiCall { fetchUrlCoroutine(versionUrl) }) {
        is ApiSuccess -> {
            val appVersionResponseData = adResponse.data as AppVersionResponseData
            bookMarkViewModel.toastMessage.value = appVersionResponseData
        }

        is ApiError -> {
            // Setting null on failure lets observers tell a failed check from a successful one.
            bookMarkViewModel.toastMessage.value = null
        }
    }
}
