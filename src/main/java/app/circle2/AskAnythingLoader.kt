/*
 * Posts an empty form to the room's ask-anything endpoint for one id, resolved against the
 * bookmark's base URL, and hands the outcome to callback.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner

internal suspend fun loadAskAnything(
    bookmarkItem: BookMarkViewItem,
    roomId: String,
    id: String,
    callback: (Any?) -> Unit,
) {
    val url = AppUtils.joinUrl(
        bookmarkItem.url,
        "/svc/live-streaming/mapi/v1/circle/rooms/${roomId}/ask-anything/${id}"
    )

    val param = hashMapOf<String, String>()
    val response = CoroutineRunner.execute(PostRequestCoroutine3(url, param))

    // The callback runs once for ApiSuccess or ApiError; a response of any other type leaves it
    // uncalled, and an error passes null.
    when (response) {
        is ApiSuccess -> {
            callback(response.result)
        }

        is ApiError -> {
            callback(null)
        }
    }
}
