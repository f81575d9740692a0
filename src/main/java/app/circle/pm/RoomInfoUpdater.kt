package app.circle.pm

import app.chat.ChatMessageWrapper
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.net.URL
import app.tracking.AnalyticsTracker

/**
 * Lets the message go on, then logs it: audio messages as a voice-button event
 * with the message id, everything else as a video download. Both carry the
 * origin (protocol and host) of the current circle bookmark.
 */
class RoomInfoUpdater(
    private val activity: PrivateMessageActivity,
    private val mode: Int,
) : (ChatMessageWrapper?, VideoSimpleResponse?, (Boolean) -> Unit) -> Unit {

    fun handle(msg: ChatMessageWrapper?, next: (Boolean) -> Unit) {
        // Called first, so the message goes on whatever the logging below does.
        next.invoke(true)
        // A null message is not audio and is logged as a video download.
        if (msg?.item?.type == "PRIVATE_MESSAGE_AUDIO") {
            // Locking on the class keeps two callers here from both creating a tracker.
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val tracker = AnalyticsTracker.instance!!
            val url = CircleActivity.currentBookMark?.url
            var origin = ""
            try {
                val parsed = URL(url ?: "")
                // Port and path are dropped; only protocol and host make up the origin.
                origin = parsed.protocol + "://" + parsed.host
            } catch (e: Exception) {
                // origin stays empty for a missing or malformed URL
            }
            // The id is null when the message has no item.
            tracker.logDownloadVoice(
                activity.liveCircleItem,
                activity.webStageInfo,
                origin,
                msg?.item?.id
            )
        } else {
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val tracker = AnalyticsTracker.instance!!
            val url = CircleActivity.currentBookMark?.url
            var origin = ""
            try {
                val parsed = URL(url ?: "")
                origin = parsed.protocol + "://" + parsed.host
            } catch (e: Exception) {
                // origin stays empty for a missing or malformed URL
            }
            tracker.logDownloadVideo(
                activity.liveCircleItem,
                activity.webStageInfo,
                origin
            )
        }
    }

    override fun invoke(
        msg: ChatMessageWrapper?,
        status: VideoSimpleResponse?,
        next: (Boolean) -> Unit,
    ) {
        handle(msg, next)
    }
}
