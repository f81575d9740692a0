/*
 * Posts a question to a circle room's ask-anything endpoint and reports the outcome through a
 * callback. It builds the path from the circle id, question and item URL, sends message and
 * gradientImage as the body, and passes null on success or the error result otherwise.
 */
package app.circle2

import app.network.safeApiCall
import app.drm.dummy.ApiResult
import app.text.buildUrl
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import java.util.HashMap

class AskAnythingSubmitJob(private val item: BookMarkViewItem, private val circleId: String, private val question: String, private val message: String, private val gradientImage: String, private val onResult: (ApiResult.Error<*>?) -> Unit) {
    suspend fun run() {
        val url = item.url
        val path = buildUrl(StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/").append(circleId).append("/ask-anything/"), question, "/question", url)
        val hashMap = HashMap<String, String?>()
        hashMap["message"] = message
        hashMap["gradientImage"] = gradientImage
        val result = safeApiCall { QuestionPostJob(path, hashMap).run() }
        // If safeApiCall returns something that is neither Success nor Error, onResult is never
        // called.
        if (result is ApiResult.Success<*>) {
            onResult.invoke(null)
        } else if (result is ApiResult.Error) {
            onResult.invoke(result)
        }
    }
}
