package app.circle.pm

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.CoroutineScope

/**
 * Reads one item of the private-message history again (before its image is downloaded) and hands
 * it to callback, or null when the request fails. hosts picks the "hosts" side of the room,
 * otherwise "participants". Without a bookmark the callback gets null at once.
 */
class CircleMessagesLoader2(
    private val hosts: Boolean,
    private val bookMark: BookMarkViewItem?,
    private val circleId: String,
    private val roomId: String,
    private val itemId: String,
    private val callback: (Any?) -> Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val base = bookMark?.url
        if (base == null) {
            callback(null)
            return
        }
        val kind = if (hosts) "hosts" else "participants"
        val url = AppUtils.joinUrl(
            base,
            "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/$kind/messages/$roomId/circle-items/$itemId"
        )
        val result = CoroutineRunner.safeApiCall { ApiClientHolder.getApiService().getCircleHistoryItem(url, "") }
        callback(if (result is ApiSuccess) result.data else null)
    }
}
