package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import app.text.PathBuilder

/**
 * Requests deletion of one chat message. On success the response is only logged. On error the
 * error type goes to the view model's error events.
 */
class DeleteCircleMessage
    (
    val bookmark: BookMarkViewItem,
    val roomId: String,
    val chatId: String,
    val messageId: String,
    val messageText: String,
    val scope: CircleViewModel
) : ICoroutineExecute {

    override suspend fun run() {
        val url = bookmark.url
        // The prefix for room "r1" and chat "c2" is
        // "/svc/live-streaming/mapi/v1/circle/rooms/r1/chats/c2/messages/". It is passed with the
        // messageId, "/delete" and the bookmark URL.
        val path = PathBuilder.build(
            StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/").append(roomId)
                .append("/chats/").append(chatId).append("/messages/"),
            messageId,
            "/delete",
            url
        )

        val bodyParams: HashMap<String, Any> = hashMapOf("message" to messageText)

        val result = CoroutineRunner.runSuspend(DeleteMessageRequest(path, bodyParams))
        // A result that is neither ApiSuccess nor ApiError is ignored.
        if (result is ApiSuccess) {
            val data = result.data as com.google.gson.JsonObject
            AppUtils.logError("circleMessageDelete = $data", "max")

        } else if (result is ApiError) {
            scope.errorEvents.postError(ErrorViewModel.errorTypeOf(result.error))
        }
    }
}
