/*
 * Acts on a Boolean outcome for a prepared file. True starts an upload through the activity's
 * translateViewModel and logs a send event, while false only logs a cancel event. Width and height
 * are fixed at construction, and the upload result goes to a DownloadResultCallback built with
 * kind 1.
 */
package app.circle.pm

import app.tracking.AnalyticsTracker
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.io.File
import java.net.URL

class PmUploadAction(
    val activity: PrivateMessageActivity,
    val extension: String?,
    val file: File,
    val mimeType: String,
    val fileName: String,
    val width: Int,
    val height: Int
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if(p1) {
            // The room screen always has its bookmark; without one nothing is uploaded.
            val bookMark = CircleActivity.bookMarkItem ?: return
            activity.translateViewModel.uploadFileSession(
                bookMark,
                extension?.lowercase() ?: "",
                file.length(),
                mimeType,
                fileName,
                file,
                width,
                height,
                DownloadResultCallback(activity, 1)
            )
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            AnalyticsTracker.instance!!.apply {
                val url = try {
                    val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                    "${url.protocol}://${url.host}"
                }catch(e:Exception) {""}
                // The final true sets these events apart from those logged by
                // PmUploadWithRangeAction, which passes false.
                logSendVideo(url, activity.webStageInfo, activity.liveCircleItem, true)
            }
        }else {
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            AnalyticsTracker.instance!!.apply {
                val url = try {
                    val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                    "${url.protocol}://${url.host}"
                }catch(e:Exception) {""}
                // The cancel path never touches the file or the view model; it only builds the
                // host string and logs.
                logCancelVideo(url, activity.webStageInfo, activity.liveCircleItem, true)
            }
        }
    }
}
