/*
 * Acts as a callback for a chosen background theme. It asks the chat view model to apply the theme
 * for the current bookmark and circle, passing a ThemeApplyAction that holds the theme, the
 * activity and the sheet. It then sends a theme-change log through the shared ActivityLogger with
 * the bookmark's root URL.
 */
package app.circle.pm

import app.bottomsheet.DismissibleSheet
import app.tracking.AnalyticsTracker as ActivityLogger
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL

class ThemeUpdateHandler(private val activity: PrivateMessageActivity, private val listener: DismissibleSheet) :
    (OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme) -> Unit {
    override fun invoke(updated: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme) {
        val viewModel = activity.chatViewModel
        val bookMarkItem = CircleActivity.bookMarkItem
        // A null circleId is passed to applyTheme as an empty string.
        val circleId = activity.circleId
        viewModel.applyTheme(
            bookMarkItem,
            circleId ?: "",
            updated,
            ThemeApplyAction(updated, activity, listener)
        )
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
            // Only scheme and host are kept; a null bookmark URL becomes an empty string, which
            // URL rejects, so rootUrl stays empty and the log is still sent.
            rootUrl = url1.protocol + "://" + url1.host
        } catch (e: Exception) {
            // malformed bookmark url: the host stays empty
        }
        logger.sendThemeChangeLog(rootUrl, activity.webStageInfo, activity.liveCircleItem, updated)
    }
}
