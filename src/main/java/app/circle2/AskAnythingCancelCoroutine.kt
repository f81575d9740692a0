/*
 * Sends an empty-body request recording that answering one ask-anything question in a circle room
 * was canceled. It then reports the outcome through the callback: the response data on success, or
 * null on error.
 */
package app.circle2

import app.drm.dummy.ApiResult
import app.network.CoroutineRunner
import app.text.PathBuilder

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

class AskAnythingCancelCoroutine(
    private val bookmarkItem: BookMarkViewItem,
    private val circleId: String,
    private val questionId: String,
    private val callback: (Any?) -> Unit,
) {
    suspend fun run() {
        val url = bookmarkItem.url
        val path = PathBuilder.build(
            prefix = "/svc/live-streaming/mapi/v1/circle/rooms/$circleId/ask-anything/",
            questionId,
            suffix = "/canceledAnswering",
            url
        )


        val body = HashMap<String, Any>()
        val request = SingletonParamsRequest(path, body)
        val result = CoroutineRunner.execute(request)
        
        when (result) {
            is ApiResult.Success<*> -> {
                callback.invoke(result.data)
            }
            is ApiResult.Error -> {
                // Failure reaches the caller only as a null argument, and the error details are
                // dropped.
                callback.invoke(null)
            }
        }
    }
}
