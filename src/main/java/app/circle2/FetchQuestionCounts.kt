/*
 * Fetches the question counts of one ask-anything in a circle room and passes the outcome to a
 * callback. The class wraps the function so a view model can launch it as a coroutine block, and
 * its scope is not used.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.text.PathBuilder
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import java.util.HashMap

suspend fun fetchQuestionCounts(
    bookMarkViewItem: BookMarkViewItem,
    roomId: String,
    askAnythingId: String,
    result: (Any?) -> Unit,
) {
    // The path carries the room id and askAnythingId, and the bookmark url is passed to
    // PathBuilder alongside them.
    val url = PathBuilder.build(
        StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/")
            .append(roomId)
            .append("/ask-anything/"),
        askAnythingId,
        "/questions/counts",
        bookMarkViewItem.url
    )
    val params: HashMap<String, String?> = HashMap()
    // The request sends an empty params map. An ApiError reaches the callback as null, and a
    // success passes its data.
    when (val result2 = CoroutineRunner.run(PostRequestSuspend(url, params))) {
        is ApiError -> {
            result(null)
        }
        is ApiSuccess -> {
            result(result2.data)
        }
    }
}

/** A question count load as the view model launches it: fetchQuestionCounts with the same arguments. */
class FetchQuestionCounts(
    private val bookMarkViewItem: BookMarkViewItem, private val roomId: String, private val askAnythingId: String,
    private val result: (Any?) -> Unit, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fetchQuestionCounts(bookMarkViewItem, roomId, askAnythingId, result)
}
