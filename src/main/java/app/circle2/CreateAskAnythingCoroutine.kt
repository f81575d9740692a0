/*
 * Asks the server whether an ask-anything can be created in a room by posting an empty body, and
 * reports the response data or null on an error result. The class wraps that launch so the
 * callback is re-dispatched onto a caller-supplied scope instead of the IO thread.
 */
package app.circle2

import kotlin.coroutines.Continuation
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import kotlinx.coroutines.launch

fun createAskAnythingCoroutine(
    item: BookMarkViewItem,
    roomId: String,
    callback: (Any?) -> Unit
) = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
    val url = AppUtils.joinUrl(item.url, "/svc/live-streaming/mapi/v1/circle/rooms/$roomId/ask-anything/creatable")
    val json = hashMapOf<String, Any>()
    when (val commResponse = CoroutineRunner.safeCall(PostRequestCoroutine(url, json))) {
        is ApiSuccess -> {
            callback(commResponse.data)
        }
        is ApiError -> {
            callback(null)
        }
        else -> {}
    }
}

/** The creatable check as the view model launches it: createAskAnythingCoroutine, its callback run on the view model's scope. */
class CreateAskAnythingCoroutine(private val item: BookMarkViewItem, private val roomId: String, private val callback: (Any?) -> Unit, continuation: Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // join waits only for the request coroutine; the callback runs as a separate job in scope,
        // so it can still be pending when invoke returns.
        createAskAnythingCoroutine(item, roomId) { scope.launch { callback(it) } }.join()
    }
}
