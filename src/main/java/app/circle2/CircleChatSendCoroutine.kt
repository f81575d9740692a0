/*
 * Builds a circle room chat message, text or image, posts it, and then removes any local file the
 * send used. sendCircleChat picks the endpoint from isImage. It fills a JSON payload with a fresh
 * uuid, the text, an optional customType and, for a reply, a parent object copied from the quoted
 * message. It then posts the payload through CoroutineRunner with PostPayloadCoroutine.
 * CircleChatSendCoroutine runs the same call as a suspend lambda with its arguments captured.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.JsonObject
import com.sendbird.android.message.BaseMessage
import app.network.CoroutineRunner
import java.io.File
import java.util.UUID
import retrofit2.Response
import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.RoomChatSendMessageResponse

suspend fun sendCircleChat(
    item: BookMarkViewItem, roomId: String, isImage: Boolean, text: String?,
    extra: String?, baseMessage: BaseMessage?, filePath: String?,
    viewModel: CircleViewModel, shouldDeleteFile: Boolean
) {
    val baseUrl = item.url
    // isImage picks the last path segment: roomId 42 gives .../rooms/42/chats/image for an image
    // and .../rooms/42/chats/messages otherwise.
    val suffix = if (isImage) "image" else "messages"
    val url = AppUtils.joinUrl(
        baseUrl,
        "/svc/live-streaming/mapi/v1/circle/rooms/$roomId/chats/$suffix"
    )

    val payload = JsonObject()
    // Each call makes a new random uuid, so sending the same text again posts with a different
    // uuid.
    payload.addProperty("uuid", UUID.randomUUID().toString())
    // text may be null, and Gson then stores a JSON null, so the message key is always present.
    payload.addProperty("message", text)
    // customType is left out entirely when extra is null.
    extra?.let { payload.addProperty("customType", it) }

    // Only a reply carries parent. userId and userNickname become JSON null when the quoted
    // message has no sender.
    baseMessage?.let { base ->
        val parent = JsonObject().apply {
            addProperty("messageId", base.messageId.toString())
            addProperty("userId", base.sender?.userId)
            addProperty("userNickname", base.sender?.nickname)
            addProperty("message", base.message)
            base.customType?.let { addProperty("customType", it) }
            // userType is added only when the sender's metadata has type exactly STAR. Any other
            // or missing type leaves the key out.
            base.sender?.let { sender ->
                sender.metaData?.let { md ->
                    md["type"]?.let { type ->
                        if (type == "STAR") {
                            addProperty("userType", type)
                        }
                    }
                }
            }
        }
        payload.add("parent", parent)
    }

    // The post result decides the cleanup. Success also passes the image path to stickerState, and
    // both branches may delete the file.
    when (val response = CoroutineRunner.run(PostPayloadCoroutine(url, payload))) {
        is ApiSuccess -> {
            // A text send, or an image send without a path, does nothing on success.
            if (isImage && filePath != null) {
                viewModel.stickerState.h(Pair(null, filePath))
                // The file is deleted only when the caller asked. A delete failure is ignored, and
                // the log line runs only if delete did not throw.
                if (shouldDeleteFile) {
                    try {
                        File(filePath).delete()
                        AppUtils.logError("convertImageFile remove>>$filePath", "max")
                    } catch (exception: Exception) {
                    }
                }
            }
        }
        is ApiError -> {
            // On failure the file is deleted whenever one was given and deletion was asked,
            // whatever isImage is.
            if (filePath != null && shouldDeleteFile) {
                try {
                    File(filePath).delete()
                    AppUtils.logError("convertImageFile remove>>$filePath", "max")
                } catch (exception: Exception) {
                }
            }
        }
    }
}

/** A chat send as the view model launches it: sendCircleChat with the same arguments. */
class CircleChatSendCoroutine(
    private val item: BookMarkViewItem, private val roomId: String, private val isImage: Boolean, private val text: String?,
    private val extra: String?, private val baseMessage: BaseMessage?, private val filePath: String?,
    private val viewModel: CircleViewModel, private val shouldDeleteFile: Boolean, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        sendCircleChat(item, roomId, isImage, text, extra, baseMessage, filePath, viewModel, shouldDeleteFile)
}

/** sendMessage as the chat screens call it, with its defaults: the view model's sendMessage$default taking none. */
fun CircleViewModel.sendMessage(
    item: BookMarkViewItem?, roomId: String, text: String?, customType: String?, message: BaseMessage? = null,
    isReSend: Boolean = false, path: String? = null, deleteAfterSend: Boolean = false,
) = CircleViewModel.`sendMessage$default`(this, item, roomId, text, customType, message, isReSend, path, deleteAfterSend, 0)
