/*
 * Fetches the live-prepare preview for a circle room and reports it through one callback. Success
 * gives the body with a null code and message, and failure gives a null body with the error code
 * and message. Each outcome is logged before the callback runs.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner

suspend fun circleRtmpPreview(item: BookMarkViewItem, callback: (CircleRoomPreviewResponse?, Int?, String?) -> Unit) {
    val url = AppUtils.joinUrl(item.url, "/svc/live-streaming/mapi/v1/circle/rooms/live-prepare")
    when (val response = CoroutineRunner.run(FetchStatusCoroutine(url))) {
        is ApiSuccess -> {
            val body = response.data
            AppUtils.logError("getCircleRtmpPreview = success | ${body.endpoint}", "max")
            callback.invoke(body, null, null)
        }
        is ApiError -> {
            AppUtils.logError("getCircleRtmpPreview = fail | ${response.code} // ${response.message}", "max")
            callback.invoke(null, response.code, response.message)
        }
    }
}
