/*
 * Uploads an image through a CircleViewModel once invoked, with the activity chosen by variant.
 * Variant 0 uses a CircleActivity, uploads with true and a CircleFileAndPreviewCallback, and can
 * log a "sendImageBtn" event. Any other variant uses a PrivateMessageActivity, uploads with false
 * and never logs. The activity must match the variant or the cast throws ClassCastException. Width
 * and height are read from their refs only at invoke time, so values filled in after construction
 * are the ones uploaded.
 */
package app.circle2

import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.ImageUploadLog
import app.ui.BaseActivity
import app.tracking.EventTracker as SendDataFactory
import app.circle.pm.UploadAudioHandler
import java.io.File
import java.net.URL
import kotlin.jvm.internal.Ref

class SendImageCallback(
    private val activity: BaseActivity,
    private val mimeType: String?,
    private val position: Int,
    private val fileName: String,
    private val filePath: String,
    private val file: File,
    private val widthRef: Ref.IntRef,
    private val heightRef: Ref.IntRef,
    private val variant: Int,
) : (Boolean) -> Unit {
    override fun invoke(logEvent: Boolean) {
        when (this.variant) {
            0 -> {
                val circleActivity = this.activity as CircleActivity
                val viewModel: CircleViewModel = circleActivity.viewModel
                // bookMarkItem!! throws if no bookmark is set; a null mimeType is sent as
                // "image/jpg".
                viewModel.uploadImageFile(CircleActivity.bookMarkItem!!, this.mimeType ?: "image/jpg", this.position.toLong(), this.fileName, this.filePath, this.file, widthRef.element, heightRef.element, true, CircleFileAndPreviewCallback(this.activity as CircleActivity, 0))
                if (logEvent) {
                    // Creates the shared logger lazily under the class lock, so concurrent callers
                    // get one instance.
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val activityLogger: ActivityLogger = ActivityLogger.instance!!
                    val url: String? = CircleActivity.bookMarkItem?.url
                    // Becomes protocol + "://" + host with the path dropped; it stays empty when
                    // the URL is null or malformed, because the exception is swallowed.
                    var origin: String = ""
                    try {
                        val parsedUrl = URL(url ?: "")
                        origin = parsedUrl.protocol + "://" + parsedUrl.host
                    } catch (e: Exception) {
                    }
                    val stageInfo: WebStageInfo? = CircleActivity.currentStageInfo
                    val circleRoomInfo: CircleRoomInfoResponseData = CircleLauncher.getCircleRoomInfo()
                    // True only when the circle is in chat mode; this goes into the upload log.
                    val isChat: Boolean = (this.activity as CircleActivity).currentMode == CircleMode.TypeChat
                    val sendData: SendData = SendDataFactory.withEvent(SendData(), "sendImageBtn", "SPACE").addProps(ImageUploadLog(circleRoomInfo, stageInfo, isChat))
                    // The sender and corporation fields are filled only when stage info exists,
                    // with nulls stored as "".
                    if (stageInfo != null) {
                        val stageId = stageInfo.stageInfo.stageId
                        val from = a_2.f(sendData, stageId ?: "", stageInfo)
                        sendData.from_2 = from ?: ""
                        val corporationId = stageInfo.corporationId
                        sendData.corporationId_2 = corporationId ?: ""
                    }
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    // The event is sent through this instance, while the category comes from the
                    // one fetched earlier.
                    val currentLogger = ActivityLogger.instance
                    a_2.y(a_2.p(currentLogger, origin, "/"), activityLogger.eventCategory, currentLogger, sendData)
                }
                return
            }
            else -> {
                val privateMessageActivity = this.activity as PrivateMessageActivity
                val viewModel: CircleViewModel = privateMessageActivity.translateViewModel
                viewModel.uploadImageFile(CircleActivity.bookMarkItem!!, this.mimeType ?: "image/jpg", this.position.toLong(), this.fileName, this.filePath, this.file, widthRef.element, heightRef.element, false, UploadAudioHandler(privateMessageActivity, 0))
                return
            }
        }
    }
}
