/*
 * Handles clicks on the emoticon tab bar, where a null tab item stands for the sticker edit
 * button. That case opens a sticker sort bottom sheet built from the activity's tab items,
 * emoticon list and current stage state. A real tab marks the clicked position selected, stores
 * the index as the activity's chat bar state and schedules an ActionRunnable 100 ms later. Both
 * branches then build a SPACE event with room and stage data and send it through the shared logger
 * instance. That instance is created lazily inside a lock on its class.
 */
package app.circle2

import app.bottomsheet.StickerSortBottomSheet
import app.tracking.EventTracker as LogEventHelper
import app.runnable.ActionRunnable
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.EmoticonTabLog
import app.tracking.EmoticonTabLog2
import app.util.AppUtils
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem
import java.net.URL

/**
 * 이모티콘 탭 클릭 핸들러
 */
class CircleEmoticonTabClickHandler(
    private val activity: CircleActivity,
    private val position: Int
) : (TabItem?, Int) -> Unit {

    override fun invoke(tabItem: TabItem?, index: Int) {
        if (tabItem == null) {
            // 스티커 편집 버튼 클릭 (tabItem == null)
            val items = activity.emoticonTabAdapter!!.items
            // Stage id and user id fall back to empty strings when no bookmark or stage info is
            // present.
            val bottomSheet = StickerSortBottomSheet(
                items,
                activity.emoticonList,
                CircleActivity.bookMarkItem?.stageId ?: "",
                CircleActivity.currentStageInfo?.user?.id ?: "",
                CircleActivityHandler(activity, 2)
            )

            // Room info is set only when the launcher holds one, so otherwise the sheet keeps its
            // own default.
            if (CircleLauncher.hasCircleRoomInfo()) {
                bottomSheet.circleRoomInfo = CircleLauncher.getCircleRoomInfo()
            }
            bottomSheet.bookMarkItem = CircleActivity.bookMarkItem
            bottomSheet.stageInfo = CircleActivity.currentStageInfo
            bottomSheet.show(activity.supportFragmentManager, "bs_emoticon")

            // 로그 전송
            synchronized(ActivityLogger::class.java) {
                // Checking inside the class lock means concurrent callers create the logger only
                // once.
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val userLogPath = ActivityLogger.instance!!

            var host = ""
            try {
                val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                host = url.protocol + "://" + url.host
            } catch (e: Exception) {
                // URL 파싱 실패
            }

            val info = CircleActivity.currentStageInfo
            // The log's boolean is true only when the activity is in TypeChat mode.
            val eventTracker = LogEventHelper.withAction(SendData(), "stickerEditBtn", "SPACE").addProps(
                EmoticonTabLog(
                    CircleLauncher.getCircleRoomInfo(),
                    info,
                    activity.currentMode == CircleMode.TypeChat
                )
            )

            // from and corporationId are filled only with stage info; without it the tracker keeps
            // its defaults.
            if (info != null) {
                eventTracker.from = a_2.f(eventTracker, info.stageInfo.stageId ?: "", info) ?: ""
                eventTracker.corporationId = info.corporationId ?: ""
            }

            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }

            a_2.y(
                a_2.p(ActivityLogger.instance, host, "/"),
                userLogPath.userLogPath,
                ActivityLogger.instance,
                eventTracker
            )
            return Unit

        } else {
            // 탭 클릭 (tabItem != null)
            AppUtils.log("CircleEmoticonTabAdapter click move to ${tabItem.startIndex}", "max")

            // The counter advances for null entries too, so it stays aligned with adapter
            // positions; only the item at index is selected and every other non-null item is
            // cleared.
            var i2 = 0
            for (item in activity.emoticonTabAdapter!!.items) {
                if (item != null) {
                    item.selected = i2 == index
                }
                i2++
            }
            // The whole range is refreshed because the previously selected tab could be at any
            // position.
            activity.emoticonTabAdapter!!.notifyItemRangeChanged(0, activity.emoticonTabAdapter!!.items.size)

            activity.chatBarState = index

            // The runnable gets the constructor's position rather than the clicked index, and runs
            // after 100 ms on the scroll view's handler.
            activity.binding.scrollContent.postDelayed(ActionRunnable(tabItem, position, activity, 2), 100L)

            // 로그 전송
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val userLogPath = ActivityLogger.instance!!

            var host = ""
            try {
                val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                host = url.protocol + "://" + url.host
            } catch (e: Exception) {
                // URL 파싱 실패
            }

            val info = CircleActivity.currentStageInfo
            // A null tab id is logged as an empty string.
            val eventTracker = LogEventHelper.withAction(SendData(), "tab", "SPACE").addProps(
                EmoticonTabLog2(
                    CircleLauncher.getCircleRoomInfo(),
                    info,
                    tabItem.id ?: "",
                    activity.currentMode == CircleMode.TypeChat
                )
            )

            if (info != null) {
                eventTracker.from = a_2.f(eventTracker, info.stageInfo.stageId ?: "", info) ?: ""
                eventTracker.corporationId = info.corporationId ?: ""
            }

            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }

            a_2.y(
                a_2.p(ActivityLogger.instance, host, "/"),
                userLogPath.userLogPath,
                ActivityLogger.instance,
                eventTracker
            )
            return Unit
        }
    }
}
