/*
 * Handles the same send-or-cancel outcome as PmUploadAction, but reads width and height from
 * shared IntRef holders. True uploads the file through the activity's translateViewModel with a
 * DownloadResultCallback of kind 0 and logs a send event. False only logs a cancel event. Both
 * events carry false as their last flag.
 */
package app.circle.pm

import app.tracking.AnalyticsTracker
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.io.File
import java.net.URL
import kotlin.jvm.internal.Ref

class PmUploadWithRangeAction(
    val activity: PrivateMessageActivity,
    val extension: String?,
    val file: File,
    val mimeType: String,
    val fileName: String,
    val widthRef: Ref.IntRef,
    val heightRef: Ref.IntRef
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
                widthRef.element,
                heightRef.element,
                DownloadResultCallback(activity, 0)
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
                // The final false sets these events apart from PmUploadAction's, which pass true.
                logSendVideo(url, activity.webStageInfo, activity.liveCircleItem, false)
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
                logCancelVideo(url, activity.webStageInfo, activity.liveCircleItem, false)
            }
        }
    }
}
