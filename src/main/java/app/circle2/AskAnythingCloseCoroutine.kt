/*
 * Closes an ask-anything item in a circle room by running a PutPathWithParams job, with an empty
 * parameter map, against the close path under the bookmark's base URL.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun closeAskAnything(
    bookMarkItem: BookMarkViewItem,
    circleId: String,
    askId: String,
    callback: (Any?) -> Unit
) {
    val path = "/svc/live-streaming/mapi/v1/circle/rooms/$circleId/ask-anything/$askId/close"
    val joinedUrl = AppUtils.joinUrl(bookMarkItem.url, path)
    val result = CoroutineRunner.run(PutPathWithParams(joinedUrl, HashMap()))
    // On success the callback gets the response data, and on ApiError it gets null; a result of
    // any other type leaves the callback uncalled.
    if (result is ApiSuccess) {
        callback.invoke(result.data)

    } else if (result is ApiError) {
        callback.invoke(null)
    }
}
