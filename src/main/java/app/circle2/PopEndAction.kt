/*
 * Handles the end-of-live action for a CircleActivity as a no-argument function. It first joins
 * the circle room using the chat token. For Star rooms it then observes circle info, sends a
 * popEndBtn tracking event built from the current room and stage, stops the live view and deletes
 * the room's message. When deleteBuffering is set, it also removes both chat listeners. Any other
 * room type just stops the live view and finishes the activity.
 */
package app.circle2

import app.tracking.EventTracker as EventBuilder
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.DetailLog
import app.util.AppUtils
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity

internal class PopEndAction(val activity: CircleActivity, val deleteBuffering: Boolean) : Function0<Unit> {
    override fun invoke() {

        // The join runs before the room-type branch, so it happens for every room type, including
        // the one that then finishes the activity.
        activity.viewModel.joinCircle(CircleActivity.bookMarkItem, CircleLauncher.getCircleRoomInfo().id, CircleLauncher.getCircleBaseResponseData().chat.token)
        var path: StringBuilder

        if (CircleActivity.roomType == RoomType.Star) {
            activity.viewModel.circleInfo.let {
                AppUtils.observe(it, activity, CircleActivityObserver(activity, 1))
            }

            // Create the shared logger on first use
            synchronized(ActivityLogger::class.java) {
                // ActivityLogger is a shared instance created lazily, and the class lock lets
                // concurrent callers build only one.
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val activityLogger = ActivityLogger.instance!!
            val url = CircleActivity.bookMarkItem?.url ?: ""
            val urlOrigin = AppUtils.getUrlOrigin(url)
            val detailLog =
                DetailLog(CircleLauncher.getCircleRoomInfo(), CircleActivity.currentStageInfo, CircleLauncher.getCircleRoomInfo().mode)
            val event = EventBuilder.createEvent(SendData(), "popEndBtn", "SPACE")
                    .addProps(detailLog)

            // Without current stage info, the event keeps its default from and corporationId
            // values.
            CircleActivity.currentStageInfo?.apply {
                val clickNavigate = a_2.f(event, stageInfo.stageId ?: "", this)
                event.from = clickNavigate ?: ""
                event.corporationId = corporationId ?: ""
            }
            val userLogPath = activityLogger.userLogPath
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance
            path = a_2.p(logger, urlOrigin, "/")
            a_2.y(path, userLogPath, logger, event)
            // stopLive is skipped on a destroyed activity, and any exception it throws is
            // swallowed, so the message deletion below still runs.
            if (!activity.destroyed) {
                try {
                    activity.chatView?.stopLive()
                } catch (e: Exception) {
                }
            }
            activity.viewModel.deleteMessage(CircleActivity.bookMarkItem, CircleLauncher.getCircleRoomInfo().id, DeleteMessageCallback(activity, deleteBuffering, 0))
            // Listeners are removed and nulled only when deleteBuffering is set; the same flag is
            // also passed on to DeleteMessageCallback.
            if (deleteBuffering) {
                activity.chatListener?.remove()
                activity.chatListener2?.remove()
                activity.chatListener = null
                activity.chatListener2 = null
            }
        } else {
            try {
                activity.chatView?.stopLive()
            } catch (e: Exception) {
            }
            activity.finish()
        }

    }
}
