package app.circle2

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.text.PathBuilder
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

/**
 * Asks the server to start the room's live session. The callback gets true on success and false on
 * API error. A null callback drops the outcome.
 */
suspend fun startLiveCoroutine(
    bookMarkItem: BookMarkViewItem,
    roomId: String,
    result: ((Boolean) -> Unit)?
) {
    val url = PathBuilder.build(
        StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/"),
        roomId,
        "/live/start",
        bookMarkItem.url
    )
    when (val result2 = CoroutineRunner.run {
        DelayedRequestSuspend(url)
    }) {
        is ApiError -> {
            result?.invoke(false)
        }
        is ApiSuccess -> {
            val a = result2.data
            result?.invoke(true)
        }
    }
}
