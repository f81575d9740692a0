/*
 * Dismisses a bottom sheet and then takes one of two paths chosen by caseId: 0 requests media
 * permissions, and any other value opens a second sheet driven by CircleActionHandler. Both paths
 * then build a SendData event in the "SPACE" category and pass it, with the shared ActivityLogger
 * instance and a folder path built from the bookmark URL's origin, to the logging calls. The
 * logger is created lazily under a lock on its class, so concurrent callers share one instance.
 */
package app.circle2

import app.bottomsheet.DismissibleSheet
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import app.circle.CircleActionHandler
import kotlin.jvm.internal.Ref
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.AskButtonLog
import app.tracking.SelectImageClickEvent
import app.util.AppUtils

class CircleActionTask(
    val dialog: DismissibleSheet,
    val activity: CircleActivity,
    val caseId: Int
) : () -> Unit {
    override fun invoke() {
        // Only 0 is special; every other caseId, including negative values, takes the ask-button
        // path.
        when(caseId) {
            0 -> {
                dialog.dismiss()
                activity.mediaPermissionLauncher.launch(AppUtils.getMediaPermissions())

                //------- space logging start --------------//
                val logger = synchronized(ActivityLogger::class.java) {
                    // The null check and the assignment run under the same class lock, so two
                    // threads cannot each create their own logger.
                    if (ActivityLogger.instance == null) ActivityLogger.instance = ActivityLogger()
                    ActivityLogger.instance!!
                }
                // A missing bookmark or URL is passed to getUrlOrigin as an empty string rather
                // than null.
                val folderPath = AppUtils.getUrlOrigin(CircleActivity.bookMarkItem?.url?:"")
                val logger2 = synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) ActivityLogger.instance = ActivityLogger()
                    ActivityLogger.instance
                }
                val sendData = SendData().withAction("selectImageBtn", "SPACE").addProps(SelectImageClickEvent(
                    CircleLauncher.getCircleRoomInfo(),CircleActivity.currentStageInfo,activity.currentMode == CircleMode.TypeChat
                )).apply {
                    // from and corporationId are set only when stage info exists; otherwise
                    // SendData keeps its own values. Null results are turned into empty strings.
                    CircleActivity.currentStageInfo?.let { stageInfo ->
                        from = com.android.billingclient.api.a_2.f(this@apply, stageInfo.stageInfo.stageId ?: "", stageInfo) ?: ""
                        corporationId = stageInfo.corporationId ?: ""
                    }
                }
                com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(logger2, folderPath, "/"), logger.userLogPath, logger2, sendData)
                //------- space logging end --------------//

            }
            else -> {
                dialog.dismiss()
                // IntRef is a mutable box starting at 1, handed to the handler so it can read and
                // change the count in place.
                val countRef = Ref.IntRef().apply { element = 1 }
                // The new sheet is attached to the activity's fragment manager under the tag
                // "bottom".
                DismissibleSheet(false, false, null, true, CircleActionHandler(10, activity, countRef), 111)
                    .show(activity.supportFragmentManager, "bottom")


                //------- space logging start --------------//
                val logger = synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) ActivityLogger.instance = ActivityLogger()
                    ActivityLogger.instance!!
                }
                val folderPath = AppUtils.getUrlOrigin(CircleActivity.bookMarkItem?.url?:"")
                val logger2 = synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) ActivityLogger.instance = ActivityLogger()
                    ActivityLogger.instance
                }
                val sendData = SendData().withAction("askBtn", "SPACE").addProps(
                    AskButtonLog(CircleLauncher.getCircleRoomInfo(),CircleActivity.currentStageInfo,AppUtils.isLandscape(activity))).apply {
                    CircleActivity.currentStageInfo?.let { stageInfo ->
                        from = com.android.billingclient.api.a_2.f(this@apply, stageInfo.stageInfo.stageId ?: "", stageInfo) ?: ""
                        corporationId = stageInfo.corporationId ?: ""
                    }
                }
                com.android.billingclient.api.a_2.y(com.android.billingclient.api.a_2.p(logger2, folderPath, "/"), logger.userLogPath, logger2, sendData)
                //------- space logging end --------------//
            }
        }
    }
}
