/*
 * Asks the server to start a circle room's live and reports the outcome as a Boolean callback. The
 * class wraps the call as a block that a view model launches, and its scope is not used.
 */
package app.circle2

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.text.PathBuilder
import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

suspend fun startLiveCoroutine(
    bookMarkItem: BookMarkViewItem?,
    roomId: String,
    result: ((Boolean) -> Any?)?
) {
    // The path is built from the room id and "/live/start", and the bookmark url may be null.
    val url = PathBuilder.build(
        StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/"),
        roomId,
        "/live/start",
        bookMarkItem?.url
    )
    // ApiError gives false and ApiSuccess gives true, with no response data passed on. A null
    // callback leaves both outcomes silent.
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

/** [startLiveCoroutine] as a block the host's view model launches. */
class StartLiveCoroutine(
    private val bookMarkItem: BookMarkViewItem?,
    private val roomId: String,
    private val result: ((Boolean) -> Any?)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = startLiveCoroutine(bookMarkItem, roomId, result)
}

/** POST to the room's live start path (url); the answer is the room with its lives. */
@Suppress("FunctionName")
suspend fun DelayedRequestSuspend(url: String): Response<CircleBaseResponseData> =
    ApiClientHolder.getApiService().postCircleRequest(url, emptyMap())
