/*
 * Shows a placeholder video message in the private-message list while an upload runs. It builds an
 * item under a temporary time-based id, marked PROGRESSING and as the user's own upload. It then
 * prepends that item to the adapter's pending items and resubmits the list. Finally it removes
 * position 1, posts PostDelayedRunnable after 100 ms and scrolls to position 0.
 */
package app.circle.pm


import app.binding.MainScreenBinding
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import kotlin.jvm.internal.Ref

class UploadVideoMessage2(
    private val activity: PrivateMessageActivity,
    private val data: FileMessageData,
    private val timestampRef: Ref.LongRef,
    private val itemRef: Ref.ObjectRef<Any?>
) {
    operator fun invoke() {

        // "upload" followed by the current milliseconds. Two calls in the same millisecond produce
        // the same id.
        val tempId = "upload${System.currentTimeMillis()}"

        // With no adapter, nothing is added or removed, but the delayed post and the scroll still
        // run.
        activity.messageAdapter?.let {
            val liveCircleItem = activity.liveCircleItem
            val pendingItem =
                CirclePrivateMessageItem(
                    tempId,
                    "PRIVATE_MESSAGE_VIDEO",
                    false,
                    creator = liveCircleItem?.creator,
                    image = CirclePrivateMessageItem.ImageItem(
                        data.item?.url,
                        data.item?.width,
                        data.item?.height
                    ),
                    simpleWhiteListResponse = VideoSimpleResponse(
                        tempId,
                        "PRIVATE_MESSAGE_VIDEO",
                        "PROGRESSING",
                        timestampRef.element,
                        null,
                        itemRef.element as CirclePrivateMessageItem.ImageItem?
                    ),
                    isMeUpload = true
                ).also { msgItem ->
                    val pending = it.pendingItems
                    // Inserting at index 0 keeps the newest pending upload first among the pending
                    // items.
                    pending.add(0, msgItem)
                    // The submitted list is the adapter's current items followed by every pending
                    // item.
                    it.submitList(it.items + pending)
                }
        }
        activity.messageAdapter?.removeAt(1)
        activity.binding.list.postDelayed(
            PostDelayedRunnable(activity, 2), 100
        )
        activity.binding.list.scrollToPosition(0)
    }
}
