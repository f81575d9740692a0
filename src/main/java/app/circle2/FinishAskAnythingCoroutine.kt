/*
 * Finishes one ask-anything in a room by passing an empty map to SendRequestCoroutine on the IO
 * dispatcher, then hands the response data, or null on an error result, to the callback on that IO
 * thread.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import kotlinx.coroutines.launch

fun finishAskAnythingCoroutine(
    item: BookMarkViewItem,
    roomId: String,
    askId: String,
    callback: (Any?) -> Unit
) = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
    val url = AppUtils.joinUrl(item.url, "/svc/live-streaming/mapi/v1/circle/rooms/$roomId/ask-anything/$askId/finish")
    val json = hashMapOf<String, Any>()
    when (val commResponse = CoroutineRunner.safeCall(SendRequestCoroutine(url, json))) {
        is ApiSuccess -> {
            callback(commResponse.data)
        }
        is ApiError -> {
            callback(null)
        }
        else -> {}
    }
}
