/*
 * Logs a close or back action from the web view shown on the private message screen. Each call
 * makes sure the shared logger exists and cuts the bookmark URL down to scheme and host. It then
 * reads the web view's current URL and passes these values, with the activity's web stage info, to
 * the close or back logger, depending on mode.
 */
package app.circle.pm

import app.tracking.AnalyticsTracker as ActivityLogger
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import java.net.URL

/**
 * Purpose:
 *  Reports browser close or back-navigation actions to [ActivityLogger] from a Circle PM screen.
 */
class WebStageReporter(
    private val activity: PrivateMessageActivity,
    private val fragment: WebViewFragment,
    /**
     * WebStage event mode.
     *
     * 0 = close.
     * Any other value = back.
     */
    private val mode: Int,
) : Function0<Unit> {

    override fun invoke() {
        // The null check and the creation run under one lock on the logger class, so two threads
        // cannot both create the shared instance.
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger: ActivityLogger = ActivityLogger.instance!!
        val bookmarkItem: BookMarkViewItem? = CircleActivity.bookMarkItem
        val bookmarkUrl: String = bookmarkItem?.url ?: ""

        // Only protocol and host of the bookmark URL are reported
        val baseUrl: String = try {
            // An empty or malformed bookmark URL makes URL throw, and the base is then logged as
            // empty.
            val url = URL(bookmarkUrl)
            "${url.protocol}://${url.host}"
        } catch (e: Exception) {
            ""
        }

        // A null current URL is logged as an empty string.
        val activeUrl: String = fragment.currentUrl ?: ""

        // Both loggers take the same three arguments in the same order; only the logged event
        // differs.
        when (mode) {
            0 -> {
                logger.logCloseButton(
                    activity.webStageInfo,
                    baseUrl,
                    activeUrl,
                )
            }

            else -> {
                logger.logBackButton(
                    activity.webStageInfo,
                    baseUrl,
                    activeUrl,
                )
            }
        }
    }
}
