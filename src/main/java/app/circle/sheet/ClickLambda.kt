/*
 * Acts as one callback object for an ask sheet, and the mode chosen at construction picks the
 * behaviour: upload failure, progress display, gallery button, dismiss, save, upload error with a
 * code, or a permission result. Each call casts its argument to the type that mode expects and
 * works on the owning sheet's binding, view model and child fragment manager. It returns Unit
 * whichever mode ran.
 */
package app.circle.sheet

import android.view.View
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.kq.R
import app.binding.EditTextFormBinding
import app.tracking.ImageSetClickLog
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.EventTracker as SendDataHelper
import app.circle2.CircleLauncher
import app.util.AppUtils
import app.circle3.CircleDialogFragment
import app.ui.CircleErrorCode

class ClickLambda(val owner: CircleAskSheet, val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(mode) {
            // On upload failure the picked image is cleared and isUploading is posted false before
            // the error dialog is shown, so the sheet has left its uploading state behind the
            // dialog.
            0->{
                val data = p1 as FileMessageData


                AppUtils.log("IMAGE_UPLOAD_FAIL!", "max")
                owner.resetImage()

                owner.viewModel.isUploading.postValue(false)
                val c = CircleDialogFragment.newInstance(owner.getString(R.string.p00221), owner.getString(R.string.p00224), true, null)
                c.show(owner.childFragmentManager, "dialog_circle")
            }
            1->{
                // The progress image follows the flag, and then the save button's state is
                // recomputed from the sheet.
                val b = p1 as Boolean
                (owner.binding as EditTextFormBinding).imgProgress.visibility = if(b) View.VISIBLE else View.GONE
                CircleAskSheet.updateSaveButtonState(owner)
            }
            2->{
                val v = p1 as View
                if(owner.isAdded) {
                    val bn = AppUtils.getMediaPermissions()
                    // Granting opens the gallery directly. The other callback is routed through a
                    // new instance in mode 6, which lands in the else branch and opens the gallery
                    // only when it receives true.
                    AppUtils.requestPermissions(owner.requireContext(), bn, { owner.openGallery(true) }, { ClickLambda(owner, 6)(it) })

                    // Create the shared logger on first use
                    synchronized(ActivityLogger::class.java) {
                        // The instance is created under the class lock, so concurrent first uses
                        // share one instance.
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    val url = CircleActivity.bookMarkItem?.url
                    val host = AppUtils.getUrlOrigin(url ?: "")
                    val stageInfo = CircleActivity.currentStageInfo
                    val roomInfo = CircleLauncher.getCircleRoomInfo()
                    // The "imageSetBtn" event in "SPACE" carries room and stage details. The from
                    // and corporationId fields are filled only when stage info exists, with empty
                    // strings in place of null values.
                    val sendData = SendDataHelper.withEvent(SendData(), "imageSetBtn", "SPACE")
                        .addProps(ImageSetClickLog(roomInfo, stageInfo))
                    if (stageInfo != null) {
                        val stageId = stageInfo.stageInfo.stageId
                        val from = a_2.f(sendData, stageId ?: "", stageInfo)
                        sendData.from = from ?: ""
                        val corporationId = stageInfo.corporationId
                        sendData.corporationId = corporationId ?: ""
                    }
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val sender = ActivityLogger.instance
                    // The event is handed on with the bookmark URL's origin, the logger's session
                    // key and the logger instance.
                    a_2.y(a_2.p(sender, host, "/"), logger.sessionKey, sender, sendData)
                }
            }
            3->{
                val v = p1 as View
                // Does nothing when no dismissAction is set.
                owner.dismissAction?.invoke()
            }
            4->{
                val v = p1 as View
                // The keyboard closes before the title text is read and passed on; with no listener,
                // nothing is sent.
                owner.hideKeyboard()
                owner.listener?.invoke(owner.title, (owner.binding as EditTextFormBinding).etTitle.text.toString())
            }
            5->{
                // Any code, including null, resets the image and shows the dialog;
                // IMAGE_UPLOAD_MAX only adds an extra log line.
                val n = p1 as CircleErrorCode?
                if(n == CircleErrorCode.IMAGE_UPLOAD_MAX) {
                    AppUtils.log("IMAGE_UPLOAD_FAIL!!!!!!!!!!!!!!!!!!", "max")
                }
                owner.resetImage()
                owner.viewModel.isUploading.postValue(false)
                val c = CircleDialogFragment.newInstance(owner.getString(R.string.p00221), owner.getString(R.string.p00224), true, null)
                c.show(owner.childFragmentManager, "dialog_circle")
            }
            else->{
                // Reached through mode 6 from the permission request above; false leaves the
                // gallery closed.
                val perm = p1 as Boolean
                if(perm) {
                    owner.openGallery(true)
                }
            }
        }
        return Unit
    }
}
