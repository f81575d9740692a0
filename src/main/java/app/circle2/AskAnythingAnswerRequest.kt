/*
 * Builds the answering path for one ask-anything question from the room id, question id and
 * bookmark URL. It then sends it through CoroutineRunner.safeApiCall with an empty query map and
 * hands the outcome to callback: the success value on ApiSuccess, null on ApiError.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.text.PathBuilder
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.CoroutineScope

class AskAnythingAnswerRequest(
    private val bookMarkItem: BookMarkViewItem,
    private val circleRoomId: String,
    private val questionId: String,
    private val callback: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = bookMarkItem.url
        val path = PathBuilder.buildPath(
            StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/").append(circleRoomId).append("/ask-anything/"),
            questionId,
            "/answering",
            url
        )
        val queryValues = HashMap<String, Any?>()
        // A result that is neither ApiSuccess nor ApiError reaches no branch, so callback is not
        // called at all.
        val result = CoroutineRunner.safeApiCall(SuspendMapRequest(path, queryValues))
        if (result is ApiSuccess) {
            callback(result.value)
        } else if (result is ApiError) {
            callback(null)
        }
    }
}
