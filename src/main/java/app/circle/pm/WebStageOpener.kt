/*
 * Handles a download request from the private message screen. It approves the request through the
 * `next` callback, then logs the image download to the analytics tracker along with the circle's
 * origin. The `mode` value picks a branch, but both branches run the same steps. Callers use it as
 * a two-argument function whose arguments are the file URL and the callback.
 */
package app.circle.pm

import app.tracking.AnalyticsTracker
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL

class WebStageOpener(private val activity: PrivateMessageActivity, private val mode: Int) : (Any?, Any?) -> Unit {
    fun handleDownload(downloadFileUrl: String, next: (Boolean) -> Unit) {
        when (mode) {
            // `next` gets true before the logging runs, so the download goes ahead whatever the
            // logging does.
            0 -> {
                next.invoke(true)
                // Creates the shared tracker under a lock on its class if none exists yet.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                AnalyticsTracker.instance!!.apply {
                    var circleUrl = ""
                    try {
                        val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                        // Keeps only the protocol and host of the bookmark URL. A malformed URL
                        // throws, and `circleUrl` keeps its initial value.
                        circleUrl = "${url.protocol}://${url.host}"
                    } catch (e: Exception) {
                    }
                    logDownloadImageItem(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        circleUrl
                    )
                }
                return
            }
            else -> {
                next.invoke(true)
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                AnalyticsTracker.instance!!.apply {
                    var circleUrl = ""
                    try {
                        val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                        circleUrl = "${url.protocol}://${url.host}"
                    } catch (e: Exception) {
                    }
                    logDownloadImageItem(
                        activity.liveCircleItem,
                        activity.webStageInfo,
                        circleUrl
                    )
                }
                return
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // Throws ClassCastException unless the arguments are a String and a (Boolean) -> Unit.
        handleDownload(p1 as String, p2 as (Boolean) -> Unit)
    }

}
