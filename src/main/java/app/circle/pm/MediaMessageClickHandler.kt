/*
 * Sends a picked file's image item through the chat view model and picks the result callback by
 * content type. The item is the pair's first element; if it is null, the click does nothing. Both
 * branches pass the same arguments to sendImage (star-or-monitor flag, bookmark, circle id, an
 * empty string and null) and differ only in the callback.
 */
package app.circle.pm

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

/**
 * Purpose:
 *  Sends the image item carried by a picked file result through the chat view model.
 *
 * Audio and video items get [PrivateMessageItemHandler] as result callback,
 * all other items get [SendMessageSuccessHandler].
 */
class MediaMessageClickHandler(
    private val activity: PrivateMessageActivity,
) : Function1<Pair<*, *>, Unit> {

    override fun invoke(fileResult: Pair<*, *>) {
        // Only a null first element returns early; a non-null value of another type makes the cast
        // throw.
        val item: CirclePrivateMessageItem.ImageItem =
            fileResult.first as CirclePrivateMessageItem.ImageItem? ?: return

        val original: String = item.contentType ?: ""
        // The prefix match is case-sensitive: "audio/mpeg" matches, "Audio/mpeg" does not, and a
        // null content type matches neither prefix.
        val hasAudioOrVideoPrefix: Boolean =
            original.startsWith("audio/", false) ||
                (item.contentType ?: "").startsWith("video/", false)

        // Audio and video results use PrivateMessageItemHandler, which gets the item as well as
        // the pair.
        if (hasAudioOrVideoPrefix) {
            val chatVm = activity.chatViewModel
            val starOrMonitor = activity.isStarOrMonitor()
            val bookmarkItem = CircleActivity.bookMarkItem
            val circleId = activity.circleId
            chatVm.sendImage(
                starOrMonitor,
                bookmarkItem,
                circleId ?: "",
                "",
                null,
                item,
                PrivateMessageItemHandler(activity, fileResult, item),
            )
        } else {
            val chatVm = activity.chatViewModel
            val starOrMonitor = activity.isStarOrMonitor()
            val bookmarkItem = CircleActivity.bookMarkItem
            val circleId = activity.circleId
            // All other types, images included, use SendMessageSuccessHandler, which gets only the
            // activity and the pair.
            chatVm.sendImage(
                starOrMonitor,
                bookmarkItem,
                circleId ?: "",
                "",
                null,
                item,
                SendMessageSuccessHandler(activity, fileResult),
            )
        }
    }
}
