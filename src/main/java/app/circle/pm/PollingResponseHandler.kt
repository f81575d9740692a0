/*
 * Applies one polling response to the private message screen. It fetches new messages when the
 * server's total count has grown, updates thread counts and finished uploads for star or monitor
 * users, and shows or hides the live room popup for other roles. State carried between polls lives
 * on the activity (`lastMessageId`, `declinePopId`) and in `liveRoomObserver`.
 */
package app.circle.pm

import android.view.View
import androidx.lifecycle.Observer
import app.binding.MainScreenBinding
import app.util.ChatMode
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CirclePrivateMessagePollingResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

class PollingResponseHandlerEx(private val activity: PrivateMessageActivity) : (Any?) -> Unit {
    /**
     * Held so that this instance's observer can later be removed from `roomInfoResult`.
     */
    private var liveRoomObserver: PrivateMessageObserver? = null

    override fun invoke(p1: Any?) {
        val data = p1 as CirclePrivateMessagePollingResponse

        val bookmarkedMessageId = data.bookmarkedMessageId
        if (bookmarkedMessageId != null) {
            AppUtils.logError("bookmarkedMessageId> $bookmarkedMessageId", "dev")
        }

        // -1 means no total has been recorded yet, so the first poll only sets the baseline
        if (activity.lastMessageId == -1L)
            activity.lastMessageId = data.numberOfTotalMessages

        // Example: a baseline of 10 and a poll reporting 13 gives 3, so newer messages are fetched
        // and 13 becomes the new baseline. A lower total gives a negative value and fetches
        // nothing.
        val pollingCheck = data.numberOfTotalMessages - activity.lastMessageId
        if (pollingCheck > 0)
            activity.fetchMessagesAsc(null)
        activity.lastMessageId = data.numberOfTotalMessages

        // Message rows are updated from the poll only for these roles.
        val shouldUpdateRecyclerView = activity.isStarOrMonitor()

        if (shouldUpdateRecyclerView) {
            data.polledMessages?.items?.let { polledItems ->
                polledItems.forEach { newItem ->
                    val adapter = activity.messageAdapter
                    if (adapter != null && newItem != null) {
                        // Linear search by id. Only the first matching row is updated, and then
                        // the inner loop ends.
                        for ((index, privateMessageItem) in adapter.items.withIndex()) {
                            if (privateMessageItem.id == newItem.id) {
                                privateMessageItem.threadCount = newItem.threadCount
                                privateMessageItem.newMessage = newItem.newMessage

                                // A pending upload leaves the pending state only when the server
                                // marks its video or audio COMPLETE. Only those two cases call
                                // notifyItemChanged.
                                if (privateMessageItem.isPending) {
                                    try {
                                        if (newItem.type == "PRIVATE_MESSAGE_VIDEO" && newItem.video?.status == "COMPLETE") {
                                            privateMessageItem.isPending = false
                                            privateMessageItem.video = newItem.video
                                            adapter.notifyItemChanged(index)
                                            break
                                        }

                                        if (newItem.type == "PRIVATE_MESSAGE_AUDIO" && newItem.audio?.status == "COMPLETE") {
                                            privateMessageItem.isPending = false
                                            privateMessageItem.audio = newItem.audio
                                            adapter.notifyItemChanged(index)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                                break
                            }
                        }
                    }
                }
                // When the top row is visible, the list jumps to 0 and smooth-scrolls there again
                // after 100 ms.
                if (activity.linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    activity.binding.list.postDelayed({
                        activity.binding.list.smoothScrollToPosition(0)
                    }, 100)
                    activity.binding.list.scrollToPosition(0)
                }
            }
        }

        // Star users skip the live room popup handling entirely.
        if (activity.userRole != ChatMode.STAR) {
            if (data.circleLive?.liveStatus == "ONGOING") {
                data.circleLive?.liveRoomId?.let {
                    // Skips a room whose popup the user declined, and does nothing while the popup
                    // is already visible.
                    if (activity.declinePopId != it) {
                        if (activity.binding.layoutPoping.visibility != View.VISIBLE) {
                            // The observer is bound to the activity lifecycle and replaces the one
                            // registered by an earlier poll that reached this point.
                            liveRoomObserver?.let { old -> activity.translateViewModel.roomInfoResult.removeObserver(old) }
                            liveRoomObserver = PrivateMessageObserver(activity, it, 1).also { o ->
                                activity.translateViewModel.roomInfoResult.observe(activity, o)
                            }
                            // Requests fresh room info; the observer registered above receives the
                            // result.
                            activity.translateViewModel.refreshRoom(CircleActivity.bookMarkItem, it)
                        }
                    }
                }
            } else if (data.circleLive?.liveStatus == "ENDED") {
                // Hides the popup when the live has ended. Any other status leaves the popup as it
                // is.
                activity.hidePopingLayout()
            }
        }
    }
}
