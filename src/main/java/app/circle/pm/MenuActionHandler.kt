/*
 * Acts on a numeric choice from the private-message screen's menu. Codes 1 and 2 open a nickname
 * or background-type sheet through the owning sheet, 3 shows the screen's bottom sheet, and 4
 * stops adapter playback. Codes 1 to 3 also record a click through the shared AnalyticsTracker
 * instance, which each branch creates lazily under a lock on its class. The events read the static
 * bookmark item's URL and the screen's webStageInfo and liveCircleItem, any of which may be null.
 */
package app.circle.pm

import app.bottomsheet.DismissibleSheet
import app.bottomsheet.MessageActionHandler
import app.circle.sheet.BgTypeSheet
import app.circle.sheet.NicknameSettingSheet
import app.circle2.DialogAction
import app.tracking.EventTracker
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.CustomNicknameSettingTrackLambda
import app.tracking.OfflineMoreTipsLog
import app.ui.BaseMultiSheet
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import java.net.URL
import kotlin.jvm.internal.Lambda

/**
 * Holds the screen and the sheet that owns the menu. New sheets are shown through that owner, and
 * the nickname sheet's handlers also receive it.
 */
class MenuActionHandler(private val activity: PrivateMessageActivity, private val owner: DismissibleSheet) : Lambda<Any?>(1), app.callback.BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        // The argument must be a Number or the cast throws. Any code outside 1 to 4 matches no
        // branch, and only Unit is returned.
        when ((p1 as Number).toInt()) {
            1 -> {
                var shouldShowNickname = false
                // A null theme or a null flag yields false, the initial value of
                // shouldShowNickname.
                val hasOfflineNickname = activity.roomThemeData?.offlineRoomUserNicknameEnabled ?: shouldShowNickname
                val defaultNickname = activity.roomThemeData?.offlineRoomUserNickname
                val user = activity.webStageInfo?.user
                val resolvedNickname = app.util.AppUtils.resolveNickname(activity, user?.nickname, user?.status)
                val circleId = activity.circleId ?: ""
                // With no static bookmark item the whole action returns early, so no sheet is
                // shown and no event is logged.
                val fragment = NicknameSettingSheet(hasOfflineNickname, defaultNickname, resolvedNickname, com.elrivan.bstage.browser.ui.circle.CircleActivity.bookMarkItem ?: return Unit, circleId, DialogAction(owner, 5), MessageActionHandler(2, activity, owner))
                owner.showFragment(fragment)

                // Lazily creates the process-wide tracker; holding the class lock keeps two
                // threads from each creating one.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.Companion.instance == null) {
                        ActivityLogger.Companion.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.Companion.instance!!
                val longUrl = com.elrivan.bstage.browser.ui.circle.CircleActivity.bookMarkItem?.url ?: ""
                val origin = app.util.AppUtils.getUrlOrigin(longUrl)
                val isFull = activity.webStageInfo
                val liveCircleItem = activity.liveCircleItem
                // The event is named customNicknameSettingBtn and tagged "SPACE". Its properties
                // come from the stage info and the room, and either may be null.
                val event = EventTracker.newEvent(SendData(), "customNicknameSettingBtn", "SPACE").addProps(CustomNicknameSettingTrackLambda(isFull, liveCircleItem))
                
                // from_2 and corporationId_2 are set only when stage info exists. A null stageId,
                // a null result or a null corporationId becomes the empty string.
                if (isFull != null) {
                    val stageId = isFull.stageInfo.stageId ?: ""
                    val from = com.android.billingclient.api.a_2.f(event, stageId, isFull) ?: ""
                    event.from_2 = from
                    event.corporationId_2 = isFull.corporationId ?: ""
                }
                
                synchronized(ActivityLogger::class.java) { if (ActivityLogger.Companion.instance == null) ActivityLogger.Companion.instance = ActivityLogger() }
                val finalInstance = ActivityLogger.Companion.instance!!
                com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(finalInstance, origin, "/"), logger.userLogPath, finalInstance, event)
            }
            2 -> {
                val roleToPass = activity.userRole
                val typeSheet = BgTypeSheet(roleToPass, PmDismissHandler(owner), BackgroundSettingHandler(activity, owner))
                // Unlike the nickname sheet, this one is shown with the grouped-weak background
                // colour read from resources.
                owner.showFragment(typeSheet, activity.getColor(R.color.mode_bg_grouped_weak))

                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.Companion.instance == null) {
                        ActivityLogger.Companion.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.Companion.instance!!
                val longUrl = CircleActivity.bookMarkItem?.url ?: ""
                var origin = ""
                try {
                    val u = URL(longUrl)
                    origin = "${u.protocol}://${u.host}"
                } catch (e: Exception) {}
                val isFull = activity.webStageInfo
                // This branch logs through logVoiceButton with the name backgroundSettingBtn
                // instead of building its own event.
                logger.logVoiceButton(activity.liveCircleItem, isFull, "backgroundSettingBtn", origin)
            }
            3 -> {
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.Companion.instance == null) {
                        ActivityLogger.Companion.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.Companion.instance!!
                val longUrl = CircleActivity.bookMarkItem?.url ?: ""
                var origin = ""
                try {
                    val u = URL(longUrl)
                    origin = "${u.protocol}://${u.host}"
                } catch (e: Exception) {}
                val isFull = activity.webStageInfo
                val liveCircleItem = activity.liveCircleItem
                // Same event shape as code 1, named tipsBtn and filled from OfflineMoreTipsLog.
                val event = EventTracker.newEvent(SendData(), "tipsBtn", "SPACE").addProps(OfflineMoreTipsLog(isFull, liveCircleItem))
                if (isFull != null) {
                    val stageId = isFull.stageInfo.stageId ?: ""
                    val from = com.android.billingclient.api.a_2.f(event, stageId, isFull) ?: ""
                    event.from_2 = from
                    event.corporationId_2 = isFull.corporationId ?: ""
                }
                synchronized(ActivityLogger::class.java) { if (ActivityLogger.Companion.instance == null) ActivityLogger.Companion.instance = ActivityLogger() }
                val finalInstance = ActivityLogger.Companion.instance!!
                com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(finalInstance, origin, "/"), logger.userLogPath, finalInstance, event)
                // The bottom sheet opens only after the logging calls return, so an exception
                // thrown while logging would leave it closed.
                activity.showBottomSheet()
            }
            4 -> {
                // A null adapter makes this a no-op.
                activity.messageAdapter?.stopPlayback()
            }
        }
        return Unit
    }
}
