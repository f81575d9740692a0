/*
 * Shows an uploaded file at once as a pending image message in the adapter, then scrolls the list
 * to its first position.
 */
package app.circle.pm

import app.binding.MainScreenBinding
import app.text.PathBuilder
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

class FileUploadHandler(private val activity: PrivateMessageActivity) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // Throws ClassCastException unless the argument is a FileMessageData.
        val data = p0 as FileMessageData
            activity.messageAdapter?.apply {
                val fileItem = CirclePrivateMessageItem(
                    PathBuilder.newId("upload", System.currentTimeMillis()),
                    "PRIVATE_MESSAGE_IMAGE",
                    false,
                    activity.liveCircleItem?.creator,
                    image = CirclePrivateMessageItem.ImageItem(
                        path = data.item?.url,
                        width = data.item?.width,
                        height = data.item?.height
                    ),
                    isPending = true
                )
                // The new item goes to the front of `pendingItems`, but the merged list places all
                // pending items after `items`.
                pendingItems.add(0, fileItem)
                val merged = items + pendingItems
                submitList(merged)
            }
            activity.messageAdapter?.removeAt(1)

            // The list jumps to position 0 right away and smooth-scrolls there again after 100 ms.
            activity.binding.list.postDelayed({
                activity.binding.list.smoothScrollToPosition(0)
            }, 100)
            activity.binding.list.scrollToPosition(0)
    }
}
