/*
 * Handles a file download request from the private-message screen by approving it at once through
 * next(true). It then logs a download event for the current circle item, the stage info and the
 * bookmark's protocol and host.
 */
package app.circle.pm

import app.tracking.AnalyticsTracker as ActivityLogger
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL

class DownloadFileHandler(private val activity: PrivateMessageActivity) : Function2<String, Function1<Boolean, Unit>, Unit> {
    override fun invoke(downloadFileUrl: String, next: Function1<Boolean, Unit>) {
        // The continuation is called before any logging, so the download proceeds even if the
        // bookmark URL cannot be parsed.
        next(true)

        // Log download event
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.instance!!
        val selectedBookMarkItem = CircleActivity.bookMarkItem
        // Left empty when the bookmark URL is missing or malformed.
        var urlProtocolAndHost = ""
        try {
            val url = URL(selectedBookMarkItem?.url ?: "")
            urlProtocolAndHost = "${url.protocol}://${url.host}"
        } catch (e: Exception) {
            // Invalid URL, host stays empty
        }
        val circleItem = activity.liveCircleItem
        val webStageInfo = activity.webStageInfo

        logger.logDownloadImageItem(circleItem, webStageInfo, urlProtocolAndHost)
    }
}
