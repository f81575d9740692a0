/*
 * Sends the report through CoroutineRunner and maps the result to a Boolean.
 */
package app.circle2

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.CoroutineScope

import java.util.HashMap

/** Reports a user, optionally for one message, in a circle room and tells the callback whether it worked. */
class ReportMessageCoroutine(
    private val bookMark: BookMarkViewItem,
    private val circleId: String,
    private val userId: String,
    private val messageId: String?,
    private val callback: ((Boolean) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = AppUtils.joinUrl(bookMark.url, "/svc/live-streaming/mapi/v1/circle/rooms/$circleId/report")
        val params = HashMap<String, Any?>()
        params["userId"] = userId
        // With a null messageId the key is left out, so the report names only the user.
        messageId?.let { params["messageId"] = it }
        // Both outcomes reach the callback, with false for any ApiError. A null callback means the
        // result is not passed on.
        when (val result = CoroutineRunner.run(PostPresignedRequest(url, params))) {
            is ApiSuccess -> callback?.invoke(true)
            is ApiError -> callback?.invoke(false)
        }
    }
}

