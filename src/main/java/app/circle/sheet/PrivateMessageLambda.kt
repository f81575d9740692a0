/*
 * Turns a private message response into a list of chat message wrappers and hands that list to
 * onResult. Each wrapper copies the room, sender, theme and view-model fields from the template
 * and takes one response item as its message. Nothing is delivered while the sheet is not added. A
 * null response or a null item list still yields a call with an empty list.
 */
package app.circle.sheet

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import app.chat.ChatMessageWrapper
import app.util.AppUtils
import java.util.ArrayList

class PrivateMessageLambda(
    val owner: PmTopMenuBottomSheet,
    val onResult: (Any?) -> Any?,
    val template: ChatMessageWrapper
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (owner.isAdded) {

            val list = ArrayList<ChatMessageWrapper>()

            run<Unit> {
                val response = p1 as CirclePrivateMessageResponse?

                response?.let {
                    it.items?.forEachIndexed { index, item ->
                        val wrapper = ChatMessageWrapper().apply {
                            message = item
                            roomId = template.roomId
                            senderId = template.senderId
                            senderName = template.senderName
                            senderImage = template.senderImage
                            roomType = template.roomType
                            starUser = template.starUser
                            viewer = template.viewer
                            roomTheme = template.roomTheme
                            // The download step asks for the media through these.
                            viewModel = template.viewModel
                            bookMark = template.bookMark
                            circleId = template.circleId
                        }
                        // Video and audio items keep their media but are listed only once its
                        // status is COMPLETE, and every other type is treated as an image. A
                        // complete video, a pending audio and an image item yield two wrappers.
                        if (item.type == "PRIVATE_MESSAGE_VIDEO" || item.type == "PRIVATE_MESSAGE_AUDIO") {
                            wrapper.media = if (item.type == "PRIVATE_MESSAGE_AUDIO") item.audio else item.video
                            if ((if (item.type == "PRIVATE_MESSAGE_AUDIO") item.audio?.status else item.video?.status)
                                == "COMPLETE") {
                                list.add(wrapper)
                            }
                        }
                        else {
                            // An image item without a path gets an empty path string.
                            wrapper.imagePath = item.image?.path?.let{
                                it
                            }?:""
                            wrapper.isImage = true
                            list.add(wrapper)
                        }
                    }
                }
                AppUtils.log(list.size.toString(), "sdsdsa2dsd")
                onResult.invoke(list)
            }
        }
        return Unit
    }
}
