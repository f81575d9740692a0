/*
 * Handles taps on the emoticon tab strip of the private message screen. A null tab item opens the
 * sticker sort sheet and logs a "stickerEditBtn" event; a real tab becomes the only selected tab,
 * scrolls the emoticon list to its first emoticon and logs a "tab" event with its id. Both
 * branches get the shared AnalyticsTracker instance, cut the bookmarked page URL down to scheme
 * and host, and attach stage data to the event when webStageInfo is present.
 */
package app.circle.pm

import app.callback.BinaryCallback

import app.bottomsheet.StickerSortBottomSheet
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL
import app.tracking.EventTracker as SendDataFactory
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.EmoticonTabLogBlock
import app.tracking.StickerEditButtonLog
import app.util.AppUtils

class EmoticonTabClickHandler(
    private val activity: PrivateMessageActivity,
) : (TabItem?, Int) -> Unit {
    override fun invoke(p1: TabItem?, p2: Int) {
        onClick(p1, p2)
    }

    fun onClick(tabItem: TabItem?, index: Int) {
        activity.apply {
            // Null is not a tab here: it opens the sort sheet for the whole tab list.
            if (tabItem == null) {
                @Suppress("UNCHECKED_CAST")
                val onSorted = PrivateMessageCallback(this, 3)
                // The sheet gets the adapter's items and the hidden emoticonTabItems, and each
                // sort change it reports goes to PrivateMessageCallback with type 3. bookMarkItem
                // must be set or this throws, and a missing stage id or user id is passed as an
                // empty string.
                val bottomSheet =
                    StickerSortBottomSheet(
                        items = emoticonTabAdapter.items as ArrayList<TabItem?>,
                        hiddenItems = emoticonTabItems,
                        stageId = CircleActivity.bookMarkItem!!.stageId ?: "",
                        userId = webStageInfo?.user?.id ?: "",
                        onSortChanged = { onSorted.invoke(it) },
                    )
                bottomSheet.liveRoomItem = liveCircleItem
                bottomSheet.bookMarkItem = CircleActivity.bookMarkItem
                bottomSheet.stageInfo = webStageInfo
                bottomSheet.show(supportFragmentManager, "bs_emoticon")

                // Creates the shared tracker on first use; the lock on the class keeps two callers
                // from each creating one.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val pageUrl = CircleActivity.bookMarkItem?.url
                // Only the scheme and host of the page are logged
                var host = ""
                try {
                    val parsedUrl = URL(pageUrl ?: "")
                    host = parsedUrl.protocol + "://" + parsedUrl.host
                } catch (e: Exception) {
                }
                val webInfo = webStageInfo
                val liveItem = liveCircleItem
                val data =
                    SendDataFactory
                        .withEvent(SendData(), "stickerEditBtn", "SPACE")
                        .addProps(StickerEditButtonLog(webInfo, liveItem))
                // Without stage info, from and corporationId are not set here.
                if (webInfo != null) {
                    val from = com.android.billingclient.api.a_2.f(data, webInfo.stageInfo.stageId ?: "", webInfo)
                    data.from = from ?: ""
                    data.corporationId = webInfo.corporationId ?: ""
                }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val currentLogger = ActivityLogger.instance
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(currentLogger, host, "/"),
                    logger.logApi,
                    currentLogger,
                    data,
                )
            } else {
                AppUtils.logError("isScrollUp CircleEmoticonTabAdapter click move to ${tabItem.startIndex}", "dana")
                // Exactly one tab ends up selected: with index 2 of five tabs, only position 2 is
                // marked.
                emoticonTabAdapter.items.forEachIndexed { position, it ->
                    (it as TabItem?)?.selected = position == index
                }
                // Every tab is redrawn, so the tab that was selected before is cleared too.
                emoticonTabAdapter.notifyItemRangeChanged(
                    0,
                    emoticonTabAdapter.items.size,
                )
                pageIndex = index
                // The scroll waits 100 ms after the redraw is requested; startIndex must be
                // non-null when the runnable runs, or it throws.
                binding.emoticonTabList.postDelayed({
                    binding.emoticonList.smoothScrollToPosition(
                        tabItem.startIndex!!,
                    )
                }, 100)

                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val pageUrl = CircleActivity.bookMarkItem?.url
                // Only the scheme and host of the page are logged
                var host = ""
                try {
                    val parsedUrl = URL(pageUrl ?: "")
                    host = parsedUrl.protocol + "://" + parsedUrl.host
                } catch (e: Exception) {
                }
                val webInfo = webStageInfo
                val liveItem = liveCircleItem
                val tabId = tabItem.id ?: ""
                // The "tab" event carries the tab id, which is empty when the tab has none, along
                // with the live and stage items.
                val data =
                    SendDataFactory
                        .withEvent(SendData(), "tab", "SPACE")
                        .addProps(EmoticonTabLogBlock(liveItem, webInfo, tabId))
                // Same stage data step as in the sort sheet branch.
                if (webInfo != null) {
                    val from = com.android.billingclient.api.a_2.f(data, webInfo.stageInfo.stageId ?: "", webInfo)
                    data.from = from ?: ""
                    data.corporationId = webInfo.corporationId ?: ""
                }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val currentLogger = ActivityLogger.instance
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(currentLogger, host, "/"),
                    logger.logApi,
                    currentLogger,
                    data,
                )
            }
        }
    }
}
