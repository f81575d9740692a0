package app.webview

import app.tracking.AnalyticsTracker
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import app.util.AppUtils
import java.net.URL

class HomeTutorialAction(
    private val activity: WebViewActivity,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        // Type 0 only logs the dismiss. Any other type logs the add button (stage shortcut).
        when (type) {
            0 -> AppUtils.logError("web homeTutorialLiveData dismiss", "max")
            else -> {
                // The shared tracker is created lazily under a class lock, so concurrent calls
                // build only one.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val url = activity.bookMarkViewItem.url ?: ""
                // keep only protocol and host of the bookmark URL
                var baseUrl = ""
                // A malformed or empty URL leaves baseUrl empty, and the event is still sent.
                try {
                    val parsed = URL(url)
                    baseUrl = parsed.protocol + "://" + parsed.host
                } catch (e: Exception) {
                }
                tracker.logAddButton(activity.webStageInfo, baseUrl)
            }
        }
    }
}
