/*
 * Dispatches callbacks for PrivateMessageThreadActivity, with the constructor's mode choosing how
 * the single argument is cast and used. Mode 0 removes an adapter row, mode 1 closes the activity
 * for listed notice codes, modes 2 and 3 merge fetched message pages into the adapter, mode 4
 * handles polling counts, and any other mode updates one message item. Modes 2 and 3 clear the
 * activity's isLoading flag whether or not data arrived. Mode 4 keeps lastTimestamp,
 * startTimestamp and endTimestamp on the activity between polls.
 */
package app.circle.pm

import android.view.View
import storage.PostDelayedRunnable as ActionLambda
import app.ui.CircleErrorCode as CircleNoticeType
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessagePollingResponse
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity
import com.elrivan.bstage.kq.R
import java.text.DecimalFormat

class ThreadCallbacks(private val activity: PrivateMessageThreadActivity, private val mode: Int) :
    (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val position = (p1 as Number).toInt()
                if (!activity.isDestroyed) {
                    val adapter = activity.messageAdapter
                    if (adapter != null) {
                        // The row removed is the one before the given position, so position 3
                        // removes index 2.
                        adapter.removeAt(position - 1)
                    }
                }
            }
            1 -> {
                val item = p1 as CircleNoticeType
                when (item) {
                    // Each listed code ends the activity with the code as its result; every other
                    // notice code is ignored.
                    CircleNoticeType.PM_HISTORY_NOT_CIRCLE,
                    CircleNoticeType.PM_HISTORY_NOT_PERMISSION1,
                    CircleNoticeType.PM_STATUS_NOT_LIVE,
                    CircleNoticeType.PM_HISTORY_NOT_PERMISSION2,
                    CircleNoticeType.CIRCLE_DISABLE,
                    CircleNoticeType.CIRCLE_AUTHORITY_EXPIRED,
                    CircleNoticeType.CIRCLE_NOT_CREATE,
                    CircleNoticeType.CIRCLE_POP_PASS,
                    CircleNoticeType.CIRCLE_NOT_ITEM,
                    CircleNoticeType.CIRCLE_STANDBY_AUTHORITY,
                    CircleNoticeType.PM_HISTORY_NOT_PERMISSION3,
                    CircleNoticeType.PM_HISTORY_NOT_PERMISSION4,
                    CircleNoticeType.STAGE_BLOCK_USER -> {
                        PrivateMessageThreadActivity.finishWithResult(activity, item.code)
                    }
                    else -> {
                        // no action required
                    }
                }
            }
            2 -> {
                val result = p1 as Pair<*, *>
                val data = result.second as CirclePrivateMessageResponse?
                if (data != null) {
                    // isRefreshing takes the page's isLast flag, and pendingCursor takes its
                    // nextId.
                    activity.isRefreshing = data.isLast
                    activity.pendingCursor = data.nextId

                    val adapterRefresh = activity.messageAdapter
                    // Appended rows get a mode-0 callback, which removes a row by position.
                    adapterRefresh?.appendItems(
                        ArrayList(data.items)
                        ,ThreadCallbacks(activity,0)
                    )

                    // A null first element is the only case that scrolls to the newest message.
                    if (result.first == null) {
                        val binding = activity.binding
                        binding.listView.scrollToPosition(0)
                    }
                }
                // Cleared even when the page is null.
                activity.isLoading = false
            }
            3 -> {
                val result = p1 as Pair<*, *>?
                val data = result?.second as CirclePrivateMessageResponse?
                if (data != null) {
                    val adapterMore = activity.messageAdapter
                    adapterMore?.addOlderItems(
                        ArrayList(data.items)
                        ,{ ActionLambda(activity, 12).invoke() }
                    )
                }
                // Cleared even when the pair or its page is null.
                activity.isLoading = false
            }
            4 -> {
                val response = p1 as CirclePrivateMessagePollingResponse
                // A value of -1 means no poll has been handled yet; the first poll records the
                // baseline totals and shows the visible count.
                if (activity.lastTimestamp == -1L) {
                    activity.lastTimestamp = response.numberOfTotalMessages
                    activity.startTimestamp =  response.numberOfTotalMessagesWithoutHidden ?:0L
                    activity.showThreadCount(response.numberOfTotalMessagesWithoutHidden ?: 0L)
                }

                val bookmarkedMessageId = response.bookmarkedMessageId
                if (bookmarkedMessageId != null) AppUtils.logError(("bookmarkedMessageId> " + bookmarkedMessageId),"devlog")

                // Counts stay relative to the first poll, since lastTimestamp and startTimestamp
                // are set only then. If the first poll reported 100 visible messages and this one
                // reports 104, with the total also grown, newCount is 4 and the banner shows "4";
                // 1234 would show as "1,234".
                if (response.numberOfTotalMessages - activity.lastTimestamp > 0){
                    val newCount =  (response.numberOfTotalMessagesWithoutHidden?:0L) - activity.startTimestamp

                    // Hidden messages can raise the total without raising the visible count, so
                    // newCount can be zero or below, and then the banner is hidden.
                    if (newCount <= 0) activity.binding.layoutNewMsg.setVisibility(View.GONE)
                    else {
                        activity.binding.countText.text = String.format(
                            activity.getString(R.string.p00306),
                            DecimalFormat("#,###").format(newCount)
                        )
                        activity.binding.layoutNewMsg.setVisibility(View.VISIBLE)
                    }

                    // Older messages load only when the total grew since the previous poll,
                    // because endTimestamp holds that poll's total.
                    if (response.numberOfTotalMessages - activity.endTimestamp > 0){
                        PrivateMessageThreadActivity.loadOlderMessages(activity)
                    }

                }

                // Recorded after every poll, including the first.
                activity.endTimestamp = response.numberOfTotalMessages
            }
            else -> {
                // Every mode other than 0 to 4 lands here and updates a single message in the
                // adapter.
                val item = p1 as CirclePrivateMessageItem?
                if (item != null) {
                    activity.messageAdapter?.updateItem(item)
                }
            }
        }
    }
}
