/*
 * Applies a picked background theme to the current circle through the chat view model, then logs
 * the change. The apply call gets an ApplyThemeAction holding the theme, the activity and the
 * themePicker as its follow-up. The log entry carries the bookmark's scheme and host, the
 * activity's web stage info, its live circle item and the theme.
 */
package app.circle.pm

import app.bottomsheet.DismissibleSheet
import app.tracking.AnalyticsTracker as ActivityLogger
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL

/**
 * Purpose:
 *  Applies a selected offline room background theme and logs the change.
 */
class BackgroundThemeSelectHandler(
    private val activity: PrivateMessageActivity,
    private val themePicker: DismissibleSheet,
) : Function1<OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme, Unit> {
    override fun invoke(theme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme) {
        // A null circleId is sent as an empty string.
        activity.chatViewModel.applyTheme(
            CircleActivity.bookMarkItem,
            activity.circleId ?: "",
            theme,
            ApplyThemeAction(theme, activity, themePicker)
        )

        // The shared logger is created lazily; the null check and the creation share one lock on
        // the logger class, so two threads cannot both create it.
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        // The block above has just set the instance when it was null.
        val logger = ActivityLogger.instance!!
        val bookMarkUrl = CircleActivity.bookMarkItem?.url ?: ""
        // Path and query are dropped, so only the scheme and host are logged. A missing or
        // malformed bookmark URL makes URL throw, and an empty string is logged instead.
        val protocolAndHost = try {
            val url = URL(bookMarkUrl)
            "${url.protocol}://${url.host}"
        } catch (e: Exception) {
            ""
        }
        logger.logBackgroundChange(
            protocolAndHost,
            activity.webStageInfo,
            activity.liveCircleItem,
            theme
        )
    }
}
