/*
 * Loads the circle list for a bookmark and reports it through a callback. It joins the bookmark
 * URL with the circles path, runs the request through CoroutineRunner.safeApiCall, and passes on
 * the data on success or null on an error result. LoadCirclesCoroutine wraps the same call so it
 * can be launched as a suspend block.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils

suspend fun loadCircles(
    bookmark: BookMarkViewItem,
    accessToken: String,
    callback: (Any?) -> Unit
) {
    val baseUrl = bookmark.url
    val fullUrl = AppUtils.joinUrl(baseUrl, "/svc/live-streaming/mapi/v1/circles")

    val params = HashMap<String, Any>()
    params["sessionToken"] = accessToken

    val request = SuspendInstanceRequest(fullUrl)
    val result = CoroutineRunner.safeApiCall(request)

    // A result that is neither ApiSuccess nor ApiError leaves the callback uncalled.
    if (result is ApiSuccess) {
        callback.invoke(result.data)
    } else if (result is ApiError) {
        callback.invoke(null)
    }
}

/** A circle list load as the view model launches it: loadCircles with the same arguments. */
class LoadCirclesCoroutine(private val bookmark: BookMarkViewItem, private val accessToken: String, private val callback: (Any?) -> Unit, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadCircles(bookmark, accessToken, callback)
}
