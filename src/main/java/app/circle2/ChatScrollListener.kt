/*
 * Reacts to RecyclerView scrolling for several chat screens, with the constructor's _case choosing
 * which concrete types item and other are cast to. onScrolled compares the last visible position
 * with the adapter's list size. In case 0 it shows or hides a container; in cases 1 and 2 it asks
 * a private-message screen for more messages in one of two directions. onScrollStateChanged does
 * top-of-list paging and sets the at-latest flag for the circle chat fragment, sets the
 * first-visible flag for the thread screen, and does near-end paging for the ask list sheet in any
 * other case. If item and other do not match the case, the casts throw ClassCastException on the
 * first event.
 */
package app.circle2

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainScreenBinding
import app.binding.RecyclerBaseBinding2
import app.binding.SectionListBase
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import app.circle.sheet.AskAdapter
import app.circle.sheet.CircleAskListSheet
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity

// One listener shared by several screens; _case selects the screen and how item/other are read.
class ChatScrollListener(val _case: Int, val item: Any, val other: Any) : RecyclerView.OnScrollListener() {
    /**
     * Runs on every scroll step, so each branch reads positions fresh from the layout manager
     * instead of keeping them between calls.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (_case) {
            0 -> {
                val manager = item as LinearLayoutManager
                AppUtils.logError("lastVisibleItem = ${manager.findLastVisibleItemPosition()}", "max")

                val fragment = other as CircleChatFragment
                AppUtils.logError("circleChatAdapter.currentList.size = ${fragment.chatAdapter.currentList.size}", "max")
                // Example: with 20 items and last visible position 15, 19 > 15, so the container
                // shows; once position 19 is visible it hides. An empty list gives a last position
                // of -1, and -1 > -1 is false, so the container stays hidden.
                if (fragment.chatAdapter.currentList.size - 1 > manager.findLastVisibleItemPosition()) {
                    fragment.binding.cvContainer.visibility = View.VISIBLE
                } else {
                    fragment.binding.cvContainer.visibility = View.GONE
                }
            }
            1 -> {
                val pmActivity = item as PrivateMessageActivity
                val  lm = pmActivity.binding.list.getLayoutManager()
                val lastVisibleItem: Int = (lm as LinearLayoutManager).findLastVisibleItemPosition()
                AppUtils.logError("findLastVisibleItemPosition = $lastVisibleItem", "max")

                val adapter = other as PrivateMessageAdapter
                AppUtils.logError("findLastVisibleItemPosition currentList.size = ${adapter.currentList.size}", "max")
                // Being at or past the last adapter index starts the descending fetch. The else
                // branch runs only when this test fails and the list also cannot scroll further
                // down.
                if (lastVisibleItem >= adapter.currentList.size - 1) {
                    AppUtils.logError("scroll>top", "max")
                    // Both flags must be clear so that a fetch does not start during a refresh or
                    // another load, since onScrolled keeps firing while the end is visible.
                    if (!pmActivity.refreshing && !pmActivity.loadingMessages) {
                        val list = adapter.currentList
                        if (list.isNotEmpty()) {
                            AppUtils.logError("scroll>top go", "max")
                            // A null circleId is sent as an empty string, together with the
                            // activity's stored pendingCursor.
                            pmActivity.fetchMessagesDesc(pmActivity.circleId ?: "", pmActivity.pendingCursor)
                        }
                    }
                } else if (!recyclerView.canScrollVertically(1)) {
                    AppUtils.logError("scroll>down", "max")
                    // Here only loadingMessages is checked, unlike the branch above, which also
                    // checks refreshing.
                    if (!pmActivity.loadingMessages) {
                        val list = adapter.currentList
                        if (list.isNotEmpty()) {
                            AppUtils.logError("scroll>down go", "max")
                            // The ascending fetch is called with a null argument.
                            pmActivity.fetchMessagesAsc(null)
                        }
                    }
                }
            }
            2 -> {
                val activity1 = item as PrivateMessageThreadActivity
                val manager  = (activity1.binding as RecyclerBaseBinding2).listView.layoutManager

                val lTxLastVisibleItem: Int = (manager as LinearLayoutManager).findLastVisibleItemPosition()
                AppUtils.logError("findLastVisibleItemPosition = $lTxLastVisibleItem", "max")

                val adapter1 = other as PrivateMessageAdapter
                AppUtils.logError("findLastVisibleItemPosition currentList.size = ${adapter1.currentList.size}", "max")
                // Same end-of-list test as case 1: with 10 messages, a last visible position of 9
                // or more starts loadMessagesFromPivot.
                if (lTxLastVisibleItem >= adapter1.currentList.size - 1) {
                    AppUtils.logError("findLastVisibleItemPosition canScrollVertically -1 = false", "max")
                    if (!activity1.isRefreshing && !activity1.isLoading) {
                        val list = adapter1.currentList
                        if (list.isNotEmpty()) {
                            // A null room id is sent as an empty string, together with the current
                            // pendingCursor.
                            activity1.loadMessagesFromPivot(
                                activity1.circleId ?: "",
                                activity1.pendingCursor
                            )
                        }
                    }
                } else if (!recyclerView.canScrollVertically(1)) {
                    AppUtils.logError("scroll>down", "max")
                    // The downward path is guarded only by isLoading and calls the static
                    // loadOlderMessages with this activity.
                    if (!activity1.isLoading) {
                        val list = adapter1.currentList
                        if (list.isNotEmpty()) {
                            AppUtils.logError("scroll>down go", "max")
                            PrivateMessageThreadActivity.loadOlderMessages(activity1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when the scroll state changes between idle, dragging and settling.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (_case) {
            0 -> {
                // canScrollVertically(-1) is false only when the list sits at its top edge, and
                // that is where earlier messages are requested.
                if (!recyclerView.canScrollVertically(-1)) {
                    val fragment = other as CircleChatFragment
                    if (fragment.autoScrollEnabled && !fragment.loadingMessages && fragment.chatAdapter.currentList.isNotEmpty()) {
                        val list = fragment.chatAdapter.currentList
                        // The element that dd.q_2.l0 picks from the list is cast to ChatData, and
                        // its baseMessage createdAt becomes the timestamp for
                        // loadPreviousMessages.
                        val oldestTs = (dd.q_2.l0(list) as ChatData).baseMessage?.createdAt
                        fragment.loadPreviousMessages(oldestTs!!)
                    }
                }

                // Only idle and settling update atLatestPosition; dragging leaves it unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    val fragment = other as CircleChatFragment
                    val p = fragment.binding.rvList.getLayoutManager() as LinearLayoutManager
                    // Counts as at latest when the last visible position is within one of the
                    // final index. With itemCount 30, positions 28 and 29 qualify and 27 does not.
                    val atLast = p.findLastVisibleItemPosition() >= fragment.chatAdapter.itemCount - 2
                    fragment.atLatestPosition = atLast
                    AppUtils.logError("checkLastPosition => $newState //$atLast", "max")
                }
            }
            1 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    val fragment = item as PrivateMessageActivity
                    val limit = PrivateMessageActivity.supportLocalesResponse
                    fragment.javaClass
                }
            }
            2 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    val fragment1 = item as PrivateMessageThreadActivity
                    val limit1 = PrivateMessageThreadActivity.DEFAULT_FLAGS
                    val layoutManager = (fragment1.binding as RecyclerBaseBinding2).listView.layoutManager as LinearLayoutManager
                    val position = layoutManager.findFirstVisibleItemPosition()
                    // isFirstLoad is true when the first visible position is 0, or -1 when nothing
                    // is laid out.
                    fragment1.isFirstLoad = position <= 0
                    AppUtils.logError("checkLastPosition => ${fragment1.isFirstLoad} // $position <= 2", "max")
                }
            }
            else -> {
                // Ask-list paging runs only once scrolling has stopped, and only for a
                // GridLayoutManager.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val fragment1 = item as CircleAskListSheet
                    val layoutManager = (fragment1.getBinding() as SectionListBase).listView.layoutManager
                    if (layoutManager != null) {
                        val adapter = other as AskAdapter
                        if (layoutManager is GridLayoutManager) {
                            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                            // Fewer than four items after the last visible one calls
                            // fetchList(false). With 40 items, positions 37 to 39 qualify (40 - 37
                            // = 3) and 36 does not (40 - 36 = 4).
                            if (adapter.itemCount - lastVisibleItem < 4) {
                                fragment1.fetchList(false)
                            }
                        }
                    }
                }
            }
        }
    }

}
