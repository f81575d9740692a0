package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL
import app.tracking.AnalyticsTracker as ActivityLogger

/**
 * Logs the text color toggle (the sheet passes its isDark flag). true is logged as "white" and false as "black", along with the
 * scheme and host of the page.
 */
class HostThemeUpdateLambda(
    private val activity: PrivateMessageActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val result = value == true
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.instance!!
        val pageUrl = CircleActivity.bookMarkItem?.url
        // Only the scheme and host of the page are logged
        var host = ""
        // A missing or unparseable URL leaves host empty, and the toggle is still logged.
        try {
            val parsedUrl = URL(pageUrl ?: "")
            host = parsedUrl.protocol + "://" + parsedUrl.host
        } catch (e: Exception) {
        }
        logger.logLogTextBlackToggle(
            activity.liveCircleItem,
            activity.webStageInfo,
            host,
            if (result) "white" else "black",
        )
    }
}
