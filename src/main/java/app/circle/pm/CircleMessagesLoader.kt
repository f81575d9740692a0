/*
 * Loads a page of media messages for a circle's offline room and passes the response to an
 * optional callback. The class is itself a suspend (CoroutineScope) -> Unit, so it can be passed
 * straight to launch as the coroutine block.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.network.CoroutineRunner
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.util.AppUtils
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess

class CircleMessagesLoader(
    private val bookMarkViewItem: BookMarkViewItem,
    private val hostMode: Boolean,
    private val circleId: String,
    private val callback: ((CirclePrivateMessageResponse?) -> Unit)?,
    private val messageId: String?,
    private val flag: Boolean?,
    private val token: String,
    private val pageSize: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val baseUrl = bookMarkViewItem.url
        // Host mode reads the hosts' media messages, and any other caller reads the inbox media
        // messages.
        val endpoint = if (hostMode)
            "/svc/live-streaming/mapi/v1/circles/${circleId}/offline-room-messages/hosts/media-messages"
        else
            "/svc/live-streaming/mapi/v1/circles/${circleId}/offline-room-inbox-messages/media-messages"
        val url = AppUtils.joinUrl(baseUrl, endpoint)
        val result = CoroutineRunner.safeApiCall(PostMessageRequest(url, messageId, flag, token, pageSize))
        if (result is ApiSuccess) {
            callback?.invoke(result.data)
        } else if (result is ApiError) {
            // Failure is reported as null, so callers must treat null as an error. A result that
            // is neither ApiSuccess nor ApiError invokes nothing.
            callback?.invoke(null)
        }
    }
}
