/*
 * One callback type whose meaning depends on action: 0 reports a finished upload, 1 opens a
 * recorded clip in a bottom sheet, and any other value uploads a recorded file. The arguments
 * arrive untyped and are cast per action, so a caller that passes the wrong types gets a
 * ClassCastException. The sheet built in action 1 gets a new handler with action 3, so its send
 * path runs through uploadAndSend. That method hands a PermissionResultHandler to the activity's
 * upload and logs the send.
 */
package app.circle.pm

import android.view.View
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import app.binding.MainScreenBinding
import app.bottomsheet.AudioRecordSheet
import app.tracking.AnalyticsTracker as ActivityLogger
import app.util.AppUtils
import app.util.EventTracker
import java.io.File
import java.net.URL

class UploadAudioHandler(private val activity: PrivateMessageActivity, private val action: Int) :
    (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (action) {
            0 -> {
                val file = p1 as File
                // p3 must be a non-null Boolean, or this cast throws.
                val success = p3 as Boolean

                val failed = success == false

                if (failed) {
                    val root: View = (activity.binding as MainScreenBinding).root
                    val string = activity.getString(R.string.p00335)
                    val screen: Any = activity
                    // No message while the circle screen is in picture-in-picture mode
                    if (screen !is CircleActivity || !screen.isInPictureInPictureMode) {
                        EventTracker.show(root, string)
                    }
                }
            }

            1 -> {
                val fragment = p1 as PrivateAudioRecordFragment
                val filePath = p2 as String?
                val isAutoPlay = p3 as Boolean
                try {
                    // Pops back to the recordPlayer entry without the inclusive flag, so that
                    // entry stays on the stack. A failure is only logged, so the sheet can still
                    // open.
                    activity.supportFragmentManager.popBackStack("recordPlayer", 0)
                } catch (e: Exception) {
                    AppUtils.log("PrivateAudioRecordFragment.preview> $e", "sam")
                }

                // A null path shows no sheet and leaves the loading dialog as it is.
                if (filePath != null) {
                    activity.dismissLoadingDialog()
                    val dialog = AudioRecordSheet(UploadAudioHandler(activity, 3))
                    dialog.audioPath = filePath
                    dialog.autoPlay = isAutoPlay
                    val onClosed = PmActionHandler(activity, 9)
                    val clearPending = PmActionHandler(activity, 11)
                    // On dismiss, the handler built with 9 runs before the one built with 11.
                    dialog.onDismiss = {
                        onClosed.invoke()
                        clearPending.invoke()
                    }
                    activity.actionSheet = dialog
                    dialog.show(activity.supportFragmentManager, "sheet")
                }
            }

            // Both branches delegate, and uploadAndSend checks action again to choose the
            // tempValue and the logging flag.
            2 -> uploadAndSend(p1 as AudioRecordSheet, p2 as File?, p3 as (Boolean) -> Unit)

            else -> uploadAndSend(p1 as AudioRecordSheet, p2 as File?, p3 as (Boolean) -> Unit)
        }
    }

    /**
     * A null file calls recordPermission with true at once, and nothing is uploaded. Otherwise
     * action 2 passes tempValue 0 and logs the send with false; every other action passes 1 and
     * logs true.
     */
    fun uploadAndSend(p1: AudioRecordSheet, file: File?, recordPermission: (Boolean) -> Unit) {
        when (action) {
            2 -> {
                if (file == null) {
                    recordPermission(true)
                } else {
                    activity.uploadAudioFile(
                        file, PermissionResultHandler(activity, p1, recordPermission, 0)
                    )
                    // The tracker is created if needed under the class lock before the non-null
                    // assertion below.
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    val url = CircleActivity.bookMarkItem?.url
                    var host = ""
                    try {
                        val parsed = URL(url ?: "")
                        host = parsed.protocol + "://" + parsed.host
                    } catch (e: Exception) {
                    }
                    logger.logRecVoiceSend(host, activity.webStageInfo, activity.liveCircleItem, false)
                }
            }

            else -> {
                if (file == null) {
                    recordPermission(true)
                } else {
                    // This branch runs for action 3, the handler that action 1 gives to the sheet.
                    activity.uploadAudioFile(
                        file, PermissionResultHandler(activity, p1, recordPermission, 1)
                    )
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    val url = CircleActivity.bookMarkItem?.url
                    var host = ""
                    try {
                        val parsed = URL(url ?: "")
                        host = parsed.protocol + "://" + parsed.host
                    } catch (e: Exception) {
                    }
                    logger.logRecVoiceSend(host, activity.webStageInfo, activity.liveCircleItem, true)
                }
            }
        }
    }
}
