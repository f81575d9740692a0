/*
 * Requests download data for a set of offline-room media messages in a circle. It passes the
 * result list to the callback, or null on any API error.
 */
package app.circle.pm

import app.network.safeApiCall
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils

suspend fun loadOfflineMedia(
    item: BookMarkViewItem,
    circleId: String,
    callback: (ArrayList<*>?) -> Unit, mediaIds: ArrayList<*>
) {
    val path = AppUtils.joinUrl(item.url, "/svc/live-streaming/mapi/v1/circles/$circleId/offline-room-messages/media-messages/downloads")
    when (val result = safeApiCall {
        // Each id is sent in its toString() form.
        ApiClientHolder.getInstance().service()
            .downloadOfflineRoomMediaMessages(path, mediaIds.map { it.toString() })
    }) {
        is ApiSuccess -> callback(result.data as ArrayList<*>?)
        is ApiError -> callback(null)
    }
}
