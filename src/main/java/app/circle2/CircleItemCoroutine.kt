/*
 * Fetches one circle item with a GET on the IO dispatcher and passes the response data, or null on
 * an error result, to the callback, which therefore runs on an IO thread.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun circleItemCoroutine(item: BookMarkViewItem,circleId: String,circleItemId:String,callback: (Any?) -> Any?) = CoroutineScope(Dispatchers.IO).launch {
    val url = AppUtils.joinUrl(item.url, "/svc/live-streaming/mapi/v1/circles/$circleId/circle-items/$circleItemId")
    // A result that is neither success nor error calls no callback at all.
    when (val commResponse = CoroutineRunner.safeCall(GetRequestCoroutine(url))) {
        is ApiSuccess -> {
            callback(commResponse.data)
        }
        is ApiError -> {
            callback(null)
        }
        else -> {}
    }
}
