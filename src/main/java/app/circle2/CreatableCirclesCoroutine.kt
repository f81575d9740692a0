/*
 * Fetches the circles that can be created on the bookmark's host and passes them to the callback,
 * or passes null on an API error.
 */
package app.circle2

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleCreatableResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun fetchCreatableCircles(
    bookMark: BookMarkViewItem,
    callback: (CircleCreatableResponseData?) -> Unit
) {
    val mRequest = CircleApiRequest(
        AppUtils.joinUrl(
            bookMark.url,
            "/svc/live-streaming/mapi/v1/circles/creatable"
        )
    )
    val response = CoroutineRunner.execute(mRequest)
    // A result that is neither success nor error never calls the callback, so the caller hears
    // nothing back.
    when (response) {
        is ApiSuccess -> {
            // The cast throws if the success payload is of another type, and the callback is then
            // never reached.
            val circleCreatable = response.data as CircleCreatableResponseData
            AppUtils.logError("circleCreatable = $circleCreatable", "rowan")
            callback(circleCreatable)
        }
        is ApiError -> {
            AppUtils.logError("code = ${response.code} / message = ${response.message}", "rowan")
            callback(null)
        }
        else -> {
        }
    }
}
