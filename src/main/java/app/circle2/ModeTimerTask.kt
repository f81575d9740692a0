/*
 * Runs on a timer thread for a live circle fragment, with liveStartCase picking one of two jobs.
 * Case 0 adds pollMillis to the fragment's elapsedTime and posts an alert update to the UI thread.
 * When elapsedTime reaches timeoutMillis, it cancels and clears countdownTimer, resets elapsedTime
 * and posts a DispatchRunnable with the current stream type. Any other case first posts the
 * activity's last mode change time if there is one. It then acts on the stream type: HLS restarts
 * the live view, MP4 logs a network-unstable event when the type has changed and posts an alert,
 * and any other type posts a different alert.
 */
package app.circle2

import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import stream.VideoStreamType
import app.tasks.DispatchRunnable
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.NetworkUnstableLog
import java.net.URL
import java.util.TimerTask

// Case 0 advances the alert countdown; any other case checks the stream type and reports changes.
class ModeTimerTask(val baseCircleLiveFragment: BaseCircleLiveFragment, val liveStartCase: Int) : TimerTask() {
    companion object {
        private const val TYPE_LOAD = "networkUnstableSection"
    }

    override fun run() {
        when (liveStartCase) {
            0 -> {
                baseCircleLiveFragment.elapsedTime += baseCircleLiveFragment.pollMillis
                // isAdded guards requireActivity, which throws when the fragment is not attached.
                if (baseCircleLiveFragment.isAdded()) {
                    baseCircleLiveFragment.requireActivity().runOnUiThread(CircleLiveAlertRunnable(baseCircleLiveFragment, 0))

                    // Example: with pollMillis 1000 and timeoutMillis 5000, the fifth run reaches
                    // 5000 and stops the countdown.
                    if (baseCircleLiveFragment.elapsedTime >= baseCircleLiveFragment.timeoutMillis) {
                        baseCircleLiveFragment.countdownTimer?.cancel()
                        baseCircleLiveFragment.countdownTimer = null
                        baseCircleLiveFragment.elapsedTime = 0L

                        val streamType = baseCircleLiveFragment.getStreamType()
                        // Attachment is checked again before the activity is reached a second
                        // time.
                        if (baseCircleLiveFragment.isAdded()) {
                            baseCircleLiveFragment.requireActivity().runOnUiThread(DispatchRunnable(12, baseCircleLiveFragment, streamType))
                        }
                    }
                }
            }
            else -> {
                // activity may be null here; the alert posts below use ?. and are skipped in that
                // case.
                val activity = baseCircleLiveFragment.activity
                if (activity is CircleActivity) {
                    val firestore = activity.firestoreData
                    if (firestore != null) {
                        val modeChangedAt = firestore.lastModeChangedAt
                        if (modeChangedAt != null) {
                            activity.runOnUiThread(DispatchRunnable(13, modeChangedAt, baseCircleLiveFragment))
                        }
                    }
                }

                val streamType2 = baseCircleLiveFragment.getStreamType()
                when (streamType2) {
                    VideoStreamType.STREAM_TYPE_HLS -> {
                        baseCircleLiveFragment.startLive()
                    }
                    VideoStreamType.STREAM_TYPE_MP4 -> {
                        // The event is logged only on a change into MP4, because streamType still
                        // holds the previous run's value until it is overwritten at the end of
                        // this branch.
                        if (streamType2 != baseCircleLiveFragment.streamType) {
                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val activityLogger = ActivityLogger.instance!!
                            val bookMarkItem = CircleActivity.bookMarkItem
                            var urlString = bookMarkItem?.url?:""
                            var str = ""
                            try {
                                val url = URL(urlString)
                                // str becomes the scheme plus host, with no port or path; if the
                                // URL cannot be parsed, the exception is dropped and str stays
                                // empty.
                                str = url.protocol + "://" + url.host
                            } catch (unused: Exception) {
                            }

                            val currentStageInfo = CircleActivity.currentStageInfo
                            // The room id is what the log entry receives in the stream URL slot.
                            val streamUrl = baseCircleLiveFragment.getRoomId()
                            val sendData = SendData().setTypeLoad().setTo(TYPE_LOAD).setService("SPACE").addProps(
                                NetworkUnstableLog(currentStageInfo, streamUrl)
                            )
                            // The sender and corporation id are set only when stage info is
                            // present, with null values turned into empty strings.
                            if (currentStageInfo != null) {
                                sendData.setFrom(a_2.f(sendData, currentStageInfo.stageInfo.stageId ?: "", currentStageInfo) ?: "")
                                sendData.setCorporationId(currentStageInfo.corporationId ?: "")
                            }
                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            val logger = ActivityLogger.instance
                            a_2.y(a_2.p(logger, str, "/"), activityLogger.userLogPath, logger, sendData)
                        }
                        activity?.runOnUiThread(CircleLiveAlertRunnable(baseCircleLiveFragment, 1))
                    }
                    else -> {
                        activity?.runOnUiThread(CircleLiveAlertRunnable(baseCircleLiveFragment, 2))
                    }
                }
                // Stored after every check so that the next run compares against this type.
                baseCircleLiveFragment.streamType = streamType2
            }
        }
    }



}
