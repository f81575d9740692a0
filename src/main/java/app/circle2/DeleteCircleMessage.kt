/*
 * Deletes a circle chat message by posting its text to a per-message delete path, then either logs
 * the returned JSON or publishes an error type on the view model's errorEvent. DeleteCircleMessage
 * builds the path and body, and DeleteMessageRequest performs the POST, run through
 * CoroutineRunner.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import app.text.PathBuilder
import app.drm.dummy.ApiClientHolder
import kotlin.coroutines.Continuation
import retrofit2.Response

class DeleteCircleMessage
    (
    val bookmark: BookMarkViewItem,
    val roomId: String,
    val chatId: String,
    val messageId: String,
    val messageText: String,
    val scope: CircleViewModel,
    continuation: Continuation<*>? = null
) : ICoroutineExecute {

    override suspend fun run() {
        val url = bookmark.url
        // For roomId r1 and chatId c2 the prefix is
        // "/svc/live-streaming/mapi/v1/circle/rooms/r1/chats/c2/messages/", which is handed to
        // PathBuilder together with messageId, "/delete" and the bookmark URL.
        val path = PathBuilder.build(
            StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/").append(roomId)
                .append("/chats/").append(chatId).append("/messages/"),
            messageId,
            "/delete",
            url
        )

        val bodyParams: HashMap<String, String> = hashMapOf("message" to messageText)

        val result = CoroutineRunner.runSuspend(DeleteMessageRequest(path, bodyParams))
        if (result is ApiSuccess) {
            // The cast throws if the success payload is not a JsonObject; a result that is neither
            // ApiSuccess nor ApiError changes nothing.
            val data = result.data as com.google.gson.JsonObject
            AppUtils.logError("circleMessageDelete = $data", "max")

        } else if (result is ApiError) {
            scope.errorEvent.setValue(ErrorViewModel.errorTypeOf(result.error))
        }
    }
}

/** POST that deletes a chat message (its text goes in the body). */
class DeleteMessageRequest(private val url: String, private val params: Map<String, String>) : suspend () -> Response<com.google.gson.JsonObject> {
    override suspend fun invoke(): Response<com.google.gson.JsonObject> = ApiClientHolder.apiService().postFields(url, params)
}
