/*
 * Logs a text colour toggle for the private message screen each time it is invoked with the new
 * value. It lazily creates the shared AnalyticsTracker under its class lock and cuts the circle
 * bookmark URL down to protocol and host, empty on any failure. true maps to "white" and false to
 * "black", and these go with the live circle item and stage info to logTextBlackToggle.
 */
package app.circle.pm

import app.tracking.AnalyticsTracker
import app.util.PrefKeys
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL

class ThemeToggleHandler(
    private val activity: PrivateMessageActivity
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Lazily create the shared tracker
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        val baseUrl =
            try {
                val urlObj = URL(CircleActivity.bookMarkItem?.url ?: "")
                "${urlObj.protocol}://${urlObj.host}"
            } catch (_: Exception) {
                ""
            }

        val textColor =
            if (value) {
                val key = PrefKeys.appName
                "white"
            } else {
                val key = PrefKeys.appName
                "black"
            }

        tracker.logTextBlackToggle(
            activity.liveCircleItem,
            activity.webStageInfo,
            baseUrl,
            textColor,
        )
    }
}
