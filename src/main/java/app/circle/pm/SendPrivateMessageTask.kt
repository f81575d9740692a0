/*
 * Builds the JSON body of an offline-room message and posts it through submitMessage inside
 * CoroutineRunner.execute, against a path joined from the circle id and the bookmark URL. The type
 * starts as plain text and is replaced by the first matching attachment branch. Any text is added
 * on top of the attachment. On failure the callback gets null before the error type is published
 * on the view model.
 */
package app.circle.pm

import app.network.CoroutineRunner
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.EmoticonResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.JsonObject
import app.text.PathBuilder
import kotlinx.coroutines.CoroutineScope
import messaging.PrivateMessageType
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel

/**
 * Sends a private message to an offline room. The message type follows what is
 * attached (emoticon, audio, video, image or plain text); the result data, or
 * null on failure, is handed to [callback].
 */
class SendPrivateMessageTask(
    private val isSticker: Boolean,
    private val item: BookMarkViewItem,
    private val circleId: String,
    private val emoticon: EmoticonResponseData.Item?,
    private val text: String,
    private val image: CirclePrivateMessageItem.ImageItem?,
    private val callback: (Any?) -> Unit,
    private val viewModel: PrivateMessageViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val itemUrl = item.url
        val circlePrivateMessageEndPoint = PathBuilder.joinPath(
            StringBuilder("/svc/live-streaming/mapi/v1/circles/"),
            circleId,
            "/offline-room-messages",
            itemUrl
        )

        // Build the outgoing message body.
        val body = JsonObject()

        // Map the attachment into the right PrivateMessageType.
        var type = PrivateMessageType.PRIVATE_MESSAGE_TEXT

        // Emoticon wins over image, so when both are set the image is not sent. With neither set,
        // the type stays PRIVATE_MESSAGE_TEXT.
        when {
            emoticon != null -> {
                // An emoticon with text becomes TEXT_EMOTICON; the text itself is added as
                // "message" further down.
                type = if (text.isEmpty()) PrivateMessageType.PRIVATE_MESSAGE_EMOTICON
                       else PrivateMessageType.PRIVATE_MESSAGE_TEXT_EMOTICON
                body.addProperty("stickerItemId", emoticon.id)
            }
            image != null -> {
                type = PrivateMessageType.PRIVATE_MESSAGE_IMAGE
                // A null content type counts as empty, so the attachment is then sent as an image.
                val mime = image.contentType ?: ""
                when {
                    mime.startsWith("audio/") -> {
                        type = PrivateMessageType.PRIVATE_MESSAGE_AUDIO
                        body.addProperty("audioPath", image.path ?: "")
                    }
                    mime.startsWith("video/") -> {
                        type = PrivateMessageType.PRIVATE_MESSAGE_VIDEO
                        body.addProperty("videoPath", image.path ?: "")
                        // Missing sizes become 0, which gives the default preset. The sides must
                        // differ and the shorter one must exceed 1080: 1920x1200 gives WIDE and
                        // 1200x1920 gives TALL, while 1920x1080 and 2000x2000 both give the
                        // default.
                        val w = image.width ?: 0
                        val h = image.height ?: 0
                        // WIDE or TALL only when the shorter side is above 1080; otherwise the default preset.
                        val preset = when {
                            w > h && h > 1080 -> "PRIVATE_MESSAGE_VIDEO_WIDE"
                            h > w && w > 1080 -> "PRIVATE_MESSAGE_VIDEO_TALL"
                            else -> "PRIVATE_MESSAGE_VIDEO"
                        }
                        body.addProperty("videoPreset", preset)
                    }
                    else -> {
                        // Gson stores a null path, width or height as JSON null instead of
                        // dropping the key.
                        val imgJson = JsonObject().apply {
                            addProperty("path", image.path)
                            addProperty("width", image.width)
                            addProperty("height", image.height)
                        }
                        body.add("image", imgJson)
                    }
                }
            }
        }

        // Written after the branches so the type the branches settled on is sent, not the
        // plain-text starting value.
        body.addProperty("type", type.name)
        // Empty text leaves the message key out entirely.
        if (text.isNotEmpty()) body.addProperty("message", text)

        // Send to backend.
        val sendResult = CoroutineRunner.execute { submitMessage(circlePrivateMessageEndPoint, body) }

        when (sendResult) {
            is ApiSuccess<*> -> {
                callback.invoke(sendResult.data)
            }
            is ApiError -> {
                callback.invoke(null)
                viewModel.errors.value = ErrorViewModel.errorTypeOf(sendResult.error)
            }
        }
    }
}
