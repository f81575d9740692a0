/*
 * Starts quick video or voice recording when the record button is long-pressed on the
 * private-message screen. After closing the keyboard, it picks the video or voice path and checks
 * the runtime permissions for that path. It then either requests them, or adds a recording
 * fragment to the screen's record container and sends the button's later touches to that fragment.
 * Whether or not permission was granted, it then builds a quickVideoStart or quickVoiceStart event
 * and passes it to the logging calls along with the tracker instance.
 */
package app.circle.pm

import androidx.core.content.ContextCompat

import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import app.binding.MainScreenBinding
import app.tracking.EventTracker
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.QuickVideoStartLog
import app.tracking.QuickVoiceStartLog
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import java.net.URL
import kotlin.jvm.internal.Ref

class RecordLongClickListener(private val activity: PrivateMessageActivity) : View.OnLongClickListener {
    /**
     * Always returns true, so the long press counts as handled, even when permissions were only
     * requested.
     */
    override fun onLongClick(v: View?): Boolean {
        activity.closeKeyboardAndReset()
        val binding = activity.binding as MainScreenBinding
        
        // Tag 1 selects the video recorder, anything else the voice recorder
        if (binding.ivRecord.tag == 1) {
            // On API 29 (Q) and above the NoStorage list is checked, and below that
            // videoRecordPermissions. The launch call below repeats the same choice.
            val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                activity.videoRecordPermissionsNoStorage
            } else {
                activity.videoRecordPermissions
            }
            // all() is true for an empty list, so an empty permission set counts as granted.
            val allGranted = permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }
            if (!allGranted) {
                // Only the request is launched here and the recorder is not opened in this call,
                // but the start event below is still logged.
                activity.videoPermissionLauncher.launch(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) activity.videoRecordPermissionsNoStorage else activity.videoRecordPermissions
                )
            } else {
                // The Ref holder is filled right after construction and handed to
                // ForwardingTouchListener, so the listener gets this fragment through it.
                val fragmentRef = Ref.ObjectRef<PrivateVideoRecordFragment>()
                val fragment = PrivateVideoRecordFragment(PrivateMessageLambda(activity, 1))
                fragmentRef.element = fragment
                val transaction = activity.supportFragmentManager.beginTransaction()
                // The fragment goes into fragmentRecordUi under the back stack entry
                // "recordPlayer", so Back pops it.
                transaction.add(R.id.fragmentRecordUi, fragment, null)
                transaction.addToBackStack("recordPlayer")
                transaction.commit()
                // commit() only schedules the transaction, so these callbacks are set before the
                // fragment runs. Cancel and stop map to PmActionHandler codes 5 and 6.
                fragment.onCancelled = PmActionHandler(activity, 5)
                fragment.onStopped = PmActionHandler(activity, 6)
                // From now on the record button's touches go to ForwardingTouchListener with code
                // 1 for video; the voice branch uses 0.
                binding.btnRecord.setOnTouchListener(ForwardingTouchListener(1, fragmentRef))
            }

            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.Companion.instance == null) {
                    ActivityLogger.Companion.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.Companion.instance!!
            val url = CircleActivity.bookMarkItem?.url ?: ""
            var origin = ""
            // Same origin rule as elsewhere: protocol and host only, or empty when the URL is
            // empty or malformed.
            try {
                val u = URL(url)
                origin = "${u.protocol}://${u.host}"
            } catch (e: Exception) {}
            
            val isFull = activity.webStageInfo
            // The screen always has its room once open; without one nothing is logged.
            val item = activity.liveCircleItem ?: return true
            val data = EventTracker.newEvent(SendData(), "quickVideoStart", "SPACE")
                .addProps(QuickVideoStartLog(isFull, item))
            
            // from_2 and corporationId_2 are filled only when stage info exists. A null stageId, a
            // null result or a null corporationId becomes the empty string.
            if (isFull != null) {
                val stageId = isFull.stageInfo.stageId ?: ""
                val from = com.android.billingclient.api.a_2.f(
                    data, stageId, isFull
                ) ?: ""
                data.from_2 = from
                data.corporationId_2 = isFull.corporationId ?: ""
            }
            
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.Companion.instance == null) {
                    ActivityLogger.Companion.instance = ActivityLogger()
                }
            }
            val l2 = ActivityLogger.Companion.instance!!
            com.android.billingclient.api.a_2.y(
                com.android.billingclient.api.a_2.p(l2, origin, "/"),
                logger.userLogPath,
                l2,
                data
            )

        } else {
            // Voice mirrors the video branch: the NoStorage audio list is used on API 29 and
            // above, and audioRecordPermissions below that.
            val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                activity.audioRecordPermissionsNoStorage
            } else {
                activity.audioRecordPermissions
            }
            val allGranted = permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }
            if (!allGranted) {
                activity.audioPermissionLauncher.launch(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) activity.audioRecordPermissionsNoStorage else activity.audioRecordPermissions
                )
            } else {
                val fragmentRef = Ref.ObjectRef<PrivateAudioRecordFragment>()
                val fragment = PrivateAudioRecordFragment(UploadAudioHandler(activity, 1))
                fragmentRef.element = fragment
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(R.id.fragmentRecordUi, fragment, null)
                transaction.addToBackStack("recordPlayer")
                transaction.commit()
                // The voice fragment gets an UploadAudioHandler with code 1 through its
                // constructor. Lock and cancel map to PmActionHandler codes 3 and 4.
                fragment.onLockCallback = PmActionHandler(activity, 3)
                fragment.onCancelCallback = PmActionHandler(activity, 4)
                binding.btnRecord.setOnTouchListener(ForwardingTouchListener(0, fragmentRef))
            }

            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.Companion.instance == null) {
                    ActivityLogger.Companion.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.Companion.instance!!
            val url = CircleActivity.bookMarkItem?.url ?: ""
            var origin = ""
            try {
                val u = URL(url)
                origin = "${u.protocol}://${u.host}"
            } catch (e: Exception) {}
            
            val isFull = activity.webStageInfo
            // Unlike the video branch, a null room does not stop logging here; QuickVoiceStartLog
            // receives it as is.
            val item = activity.liveCircleItem
            val data = EventTracker.newEvent(SendData(), "quickVoiceStart", "SPACE")
                .addProps(QuickVoiceStartLog(isFull, item))
            
            if (isFull != null) {
                val stageId = isFull.stageInfo.stageId ?: ""
                val from = com.android.billingclient.api.a_2.f(
                    data, stageId, isFull
                ) ?: ""
                data.from_2 = from
                data.corporationId_2 = isFull.corporationId ?: ""
            }

            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.Companion.instance == null) {
                    ActivityLogger.Companion.instance = ActivityLogger()
                }
            }
            val l2 = ActivityLogger.Companion.instance!!
            com.android.billingclient.api.a_2.y(
                com.android.billingclient.api.a_2.p(l2, origin, "/"),
                logger.userLogPath,
                l2,
                data
            )
        }
        return true
    }
}
