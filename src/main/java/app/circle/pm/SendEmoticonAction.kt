/*
 * Sends an image file through the activity's chat view model together with the emoticon selected
 * at that moment, then logs a SEND_MESSAGE custom action. With an emoticon selected, the log
 * targets "emoticon" and carries the emoticon and tab ids; otherwise it targets "message" with
 * stage and live-circle props. The emoticon is cleared only after both the send and the log have
 * read it. That order keeps the sent emoticon and the logged ids the same.
 */
package app.circle.pm

import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.SubmitMessageLog
import app.tracking.SubmitSectionLogger
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL

/**
 * Implements () -> Unit so it can be handed over as a plain callback; fileUrl is fixed when the
 * action is built.
 */
class SendEmoticonAction(val activity: PrivateMessageActivity, val fileUrl: String) :
    () -> Unit {
    override fun invoke() {
        val pmActivity = activity
        /**
         * Send the file together with the selected emoticon, if any
         */
        pmActivity.chatViewModel.isSending.h(true)
        // A missing circleId is sent as an empty string; the outcome goes to
        // PrivateMessageCallback.
        pmActivity.chatViewModel.sendImage(
            pmActivity.isStarOrMonitor(),
            CircleActivity.bookMarkItem,
            pmActivity.circleId ?: "",
            fileUrl,
            pmActivity.selectedEmoticon,
            null,
            PrivateMessageCallback(pmActivity, 9)
        )
        // log the sent message
        if (pmActivity.selectedEmoticon != null) {
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.sInstance == null) {
                    ActivityLogger.sInstance = ActivityLogger()
                }
            }
            // Host parsing and tracker creation follow the same steps in both branches; a missing
            // or unparsable bookmark url logs with an empty host.
            val logger = ActivityLogger.sInstance!!
            val url = CircleActivity.bookMarkItem?.url
            var host = ""
            try {
                val parsedUrl = URL(url ?: "")
                host = parsedUrl.protocol + "://" + parsedUrl.host
            } catch (e: Exception) {
                // a missing or malformed url leaves the host empty
            }
            val stageInfo = pmActivity.webStageInfo
            val liveItem = pmActivity.liveCircleItem
            // The ids fall back to empty strings when the emoticon is null at this read.
            val tabId = pmActivity.selectedEmoticon?.tabId ?: ""
            val emoticonId = pmActivity.selectedEmoticon?.id ?: ""
            val sendData = SendData().setTypeCustomAction("SEND_MESSAGE")
                .setTo_2("emoticon")
                .setService_2("SPACE")
                .addProps(SubmitSectionLogger(liveItem, stageInfo, emoticonId, tabId))
            if (stageInfo != null) {
                val stageId = stageInfo.stageInfo.stageId
                val from = a_2.f(sendData, stageId ?: "", stageInfo)
                sendData.setFrom_2(from ?: "")
                // Origin and corporation id are set only when the activity has stage info.
                sendData.setCorporationId_2(stageInfo.corporationId ?: "")
            }
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.sInstance == null) {
                    ActivityLogger.sInstance = ActivityLogger()
                }
            }
            val sender = ActivityLogger.sInstance
            a_2.y(a_2.p(sender, host, "/"), logger.logTarget, sender, sendData)
        } else {
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.sInstance == null) {
                    ActivityLogger.sInstance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.sInstance!!
            val url = CircleActivity.bookMarkItem?.url
            var host = ""
            try {
                val parsedUrl = URL(url ?: "")
                host = parsedUrl.protocol + "://" + parsedUrl.host
            } catch (e: Exception) {
                // a missing or malformed url leaves the host empty
            }
            val stageInfo = pmActivity.webStageInfo
            val liveItem = pmActivity.liveCircleItem
            val sendData = SendData().setTypeCustomAction("SEND_MESSAGE")
                .setTo_2("message")
                .setService_2("SPACE")
                .addProps(SubmitMessageLog(stageInfo, liveItem))
            if (stageInfo != null) {
                val stageId = stageInfo.stageInfo.stageId
                val from = a_2.f(sendData, stageId ?: "", stageInfo)
                sendData.setFrom_2(from ?: "")
                sendData.setCorporationId_2(stageInfo.corporationId ?: "")
            }
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.sInstance == null) {
                    ActivityLogger.sInstance = ActivityLogger()
                }
            }
            val sender = ActivityLogger.sInstance
            a_2.y(a_2.p(sender, host, "/"), logger.logTarget, sender, sendData)
        }
        // clear selected emoticon
        pmActivity.clearSelectedEmoticon()
    }
}
