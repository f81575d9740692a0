/*
 * Handles clicks on private-message rows for PrivateMessageActivity. A more-click opens
 * PrivateMessageMoreSheet with flags based on whether the viewer sent the message or is a star or
 * monitor, and it routes the chosen action to a MessageActionHandler. A plain click closes the
 * keyboard. An image click opens the private history, and a long click asks ActivityListManager to
 * finish existing thread screens before starting a new one. Each of these two then sends an
 * analytics event through the shared ActivityLogger, tagged with the bookmark's root URL and, when
 * stage info exists, with from and corporationId values.
 */
package app.circle.pm

import android.content.Intent
import android.view.View
import app.bottomsheet.MessageActionHandler
import app.bottomsheet.PrivateMessageMoreSheet
import app.context.BrowserUtils
import app.tracking.EventTracker
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.FanButtonLog
import app.tracking.HistoryPopLog
import app.ui.ActivityListManager
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity
import java.net.URL

class PrivateMessageItemActions constructor(
    private val activity: PrivateMessageActivity
) : PrivateMessageListener {
    override fun onMoreClick(view: View, item: CirclePrivateMessageItem) {
        // Messages without text only offer the menu to the sender or to a star/monitor
        if (item.message.isNullOrEmpty()) {
            if (!activity.isStarOrMonitor() && activity.webStageInfo?.user?.id != item.user?.id) return
        }
        // A star or monitor also gets no menu for a hidden message without text, while its sender
        // who is neither still does.
        if (activity.isStarOrMonitor() && item.hidden && item.message.isNullOrEmpty()) return

        // mine is true for every star or monitor viewer, whoever wrote the message; hasPrefix
        // keeps only actual authorship. When both the viewer id and the author id are null, the
        // comparison counts as equal.
        val mine = activity.isStarOrMonitor() || activity.webStageInfo?.user?.id == item.user?.id
        val operator = item.user?.type == "STAR"
        val sentByMe = activity.webStageInfo?.user?.id == item.user?.id
        val starOrMonitor = activity.isStarOrMonitor()
        val actionHandler = MessageActionHandler(1, activity, item)
        PrivateMessageMoreSheet().apply {
            message = item
            isMine = mine
            isOperator = operator
            hasPrefix = sentByMe
            canReport = starOrMonitor
            // The sheet's callback passes the action and text unchanged to the handler built
            // above.
            callback = { action, text -> actionHandler.invoke(action, text) }
            show(this@PrivateMessageItemActions.activity.supportFragmentManager, "pm_more")
        }
        view.performHapticFeedback(16)
    }

    override fun onItemClick(view: View, item: CirclePrivateMessageItem) {
        activity.closeKeyboardAndReset()
    }

    override fun onImageClick(view: View, item: CirclePrivateMessageItem) {
        BrowserUtils.openPrivateHistory(
            activity,
            activity.circleRequestCode,
            activity.webStageInfo,
            activity.liveCircleItem,
            item
        )
        // Creates the shared ActivityLogger on first use; the same lazy check repeats before the
        // sender is read below.
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.instance!!
        val url = CircleActivity.bookMarkItem?.url
        var rootUrl = ""
        try {
            val url1 = URL(url ?: "")
            // Only scheme and host are kept, so port, path and query are dropped; a missing
            // bookmark URL becomes an empty string, which URL rejects, so rootUrl stays empty.
            rootUrl = url1.protocol + "://" + url1.host
        } catch (e: Exception) {
            // malformed bookmark url: the host stays empty
        }
        val webStageInfo = activity.webStageInfo
        val liveCircleItem = activity.liveCircleItem
        val roomId = item.roomId
        val data = EventTracker.withEvent(SendData(), "historyPopBtn", "SPACE")
            .addProps(HistoryPopLog(liveCircleItem, webStageInfo, roomId))
        // Without stage info the event is sent without from and corporationId being set.
        if (webStageInfo != null) {
            val stageId = webStageInfo.stageInfo.stageId
            val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", webStageInfo)
            // A null result is stored as an empty string, as is a null corporationId.
            data.from = from ?: ""
            data.corporationId = webStageInfo.corporationId ?: ""
        }
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val sender = ActivityLogger.instance
        com.android.billingclient.api.a_2.y(
            com.android.billingclient.api.a_2.p(sender, rootUrl, "/"),
            logger.logScope,
            sender,
            data
        )
    }

    override fun onItemLongClick(view: View, item: CirclePrivateMessageItem) {
        // The thread screen is started with webRequestCode, while the image click passes
        // circleRequestCode.
        val requestCode = activity.webRequestCode
        val webStageInfo = activity.webStageInfo
        val circleId = activity.circleId
        val liveCircleItem = activity.liveCircleItem
        val messageId = item.id
        // A missing thread count is sent to the thread screen as 0.
        val threadCount = item.threadCount ?: 0L
        synchronized(ActivityListManager::class.java) {
            if (ActivityListManager.instance == null) {
                ActivityListManager.instance = ActivityListManager()
            }
        }
        ActivityListManager.instance!!
            .finishActivities(PrivateMessageThreadActivity::class.java)
        val intent = Intent(
            activity,
            PrivateMessageThreadActivity::class.java
        ).apply {
            putExtra("liveCircleItem", liveCircleItem)
            putExtra("circleId", circleId)
            putExtra("webStageInfo", webStageInfo)
            putExtra("parentMessageId", messageId)
            putExtra("threadCount", threadCount)
        }
        activity.startActivityForResult(
            intent,
            requestCode
        )
        // Logging starts only after the thread activity has been launched, so a failure there is
        // not reached by logging.
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.instance!!
        val url = CircleActivity.bookMarkItem?.url
        var rootUrl = ""
        try {
            val url1 = URL(url ?: "")
            rootUrl = url1.protocol + "://" + url1.host
        } catch (e: Exception) {
            // malformed bookmark url: the host stays empty
        }
        val logStageInfo = activity.webStageInfo
        val logCircleItem = activity.liveCircleItem
        // The event records whether the message was already read, as the inverse of newMessage.
        val isRead = !item.newMessage
        val data = EventTracker.withEvent(SendData(), "fromFanBtn", "SPACE")
            .addProps(FanButtonLog(logStageInfo, logCircleItem, isRead))
        // This block and the URL parsing above follow the same steps as in onImageClick, with a
        // different event name and props.
        if (logStageInfo != null) {
            val stageId = logStageInfo.stageInfo.stageId
            val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", logStageInfo)
            data.from = from ?: ""
            data.corporationId = logStageInfo.corporationId ?: ""
        }
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val sender = ActivityLogger.instance
        com.android.billingclient.api.a_2.y(
            com.android.billingclient.api.a_2.p(sender, rootUrl, "/"),
            logger.logScope,
            sender,
            data
        )
    }
}
