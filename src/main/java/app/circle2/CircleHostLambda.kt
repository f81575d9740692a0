/*
 * Routes many fragment callbacks through one class: invoke(Any?) sends each caseIndex to a Boolean
 * handler, a filter update, a click handler or a name-text update, and each handler switches on
 * caseIndex again. Boolean cases end or start the live session, retry after a network failure
 * while logging a retry event, show an exit toast, or broadcast a host disconnect and finish the
 * activity. Click cases report a live error, toggle the video and audio controls, or open the ask
 * panel.
 */
package app.circle2

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.tracking.EventTracker
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.NetworkFailedRetryEvent
import app.util.LocalBroadcastManagerHelper
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import java.net.URL
import kotlin.jvm.internal.Lambda

class CircleHostLambda(
    val host: CallBaseFragment,
    val caseIndex: Int, // selects which of the merged callbacks this instance stands for
) : Lambda<Unit>(1), (Any?) -> Unit {

    fun invoke(p0: Boolean) {
        when (caseIndex) {
            // Cases 0 and 1 end the live session only while the fragment is attached, so a
            // callback arriving after detach does nothing.
            0, 1 -> if (host.isAdded) host.onLiveEnded()
            2 -> {
                host.startCountdown()
                // The preview is asked for again; its answer goes to case 1, which restarts the
                // preview stream instead of repeating this retry.
                host.setStateListener { CircleHostLambda(host, 1).invoke(it) }

                // The logger singleton is created lazily under a class lock before the retry event
                // is built.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) ActivityLogger.instance = ActivityLogger()
                }
                val mActivityLogger = ActivityLogger.instance!!
                val mActivity = CircleActivity.bookMarkItem
                val baseUrl: String = try {
                    val s = (mActivity?.url ?: "")
                    // Inside run, protocol and host resolve to the URL's own properties, not the
                    // fragment, so the base keeps only scheme and host and drops port and path; a
                    // null bookmark or malformed URL yields an empty base.
                    URL(s).run { "$protocol://$host" }
                } catch (e: Exception) {
                    ""
                }
                val mCurrentStageInfo = CircleActivity.currentStageInfo
                val circleHostNetworkFailedRetryModel = host.getRoomId()

                val sendUserData = EventTracker.applyEvent(
                    SendData(), "retryBtn", "SPACE"
                ).addProps(NetworkFailedRetryEvent(mCurrentStageInfo, circleHostNetworkFailedRetryModel))
                // Origin and corporation id are set only when stage info exists, and missing ids
                // become empty strings.
                if (mCurrentStageInfo != null) {
                    sendUserData.from = a_2.f(sendUserData, mCurrentStageInfo.stageInfo.stageId ?: "", mCurrentStageInfo) ?: ""
                    sendUserData.corporationId = mCurrentStageInfo.corporationId ?: ""
                }
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) ActivityLogger.instance = ActivityLogger()
                }
                val mActivityLogger2 = ActivityLogger.instance
                a_2.y(a_2.p(mActivityLogger2, baseUrl, "/"), mActivityLogger.userLogPath, mActivityLogger2, sendUserData)
            }
            // Case 4 starts the session only on true; false is ignored.
            4 -> if (p0) host.onLiveStarted()
            9 -> {
                if (host.isAdded) {
                    Toast.makeText(
                        host.requireActivity(),
                        host.getString(R.string.p00168), Toast.LENGTH_SHORT
                    ).show()
                    if (host.requireActivity() is CircleActivity) {
                        (host.requireActivity() as CircleActivity).handleLiveHostExit()
                    }
                }
            }
            else -> {
                // Case 10 lands here; the circle id is added only if the session lookup succeeds,
                // and the broadcast goes out only when p0 is true, while a CircleActivity is
                // finished either way.
                try {
                    val mData = Intent("bstage.browser.ACTION_CIRCLE_HOST_DISCONNECTED")
                    try {
                        mData.putExtra("circleId", SessionProvider.current().id)
                    } catch (ignored: Exception) {}
                    try {
                        if (p0) {
                            LocalBroadcastManagerHelper.getInstance(host.requireActivity()).sendBroadcast(mData)
                        }
                        if (host.requireActivity() is CircleActivity) {
                            (host.requireActivity() as CircleActivity).finishWithTypeTwo()
                        }
                    } catch (e: Exception) {
                        // A failure from requireActivity or the broadcast is caught so the
                        // callback does not throw, and the finish step is skipped when the
                        // broadcast fails.
                        a_2.w(
                            "e = ",
                            if (e.message != null) e.message else null, "max")
                    }
                } catch (e: Exception) {
                    a_2.w(
                        "e = ",
                        if (e.message != null) e.message else null, "max")
                }
            }
        }
    }

    override fun invoke(p0: Any?) {
        when (caseIndex) {
            // These cases are cast to Boolean before dispatch, so any other argument type throws
            // ClassCastException; case 10 reaches the disconnect branch of invoke(Boolean).
            0, 1, 2, 4, 9, 10 -> invoke(p0 as Boolean)
            3 -> {
                val filterViewItem = p0 as CircleFilterViewItem
                host.applyFilter(filterViewItem)
            }
            5, 6, 7, 8 -> handleClick(p0 as View)
            else -> host.binding.nameText.text = p0 as String
        }
    }

    fun handleClick(view: View) {
        when (caseIndex) {
            5 -> host.onLiveError()
            6 -> {
                // toggleVideo
                if (host.isHostMode()) {
                    host.binding.videoToggleButton.setImageResource(R.drawable.ic_circle_live_host_video_off)
                    host.binding.videoOffCover.setVisibility(View.VISIBLE)
                } else {
                    host.binding.videoToggleButton.setImageResource(R.drawable.ic_circle_live_host_video_on)
                    host.binding.videoOffCover.setVisibility(View.GONE)
                }
                host.onLiveReconnect()
            }
            7 -> {
                // toggleAudio
                if (host.isPublishing()) {
                    host.isMuted = false
                    host.binding.audioToggleButton.setImageResource(R.drawable.ic_circle_live_host_audio_on)
                } else {
                    host.isMuted = true
                    host.binding.audioToggleButton.setImageResource(R.drawable.ic_circle_live_host_audio_off)
                }
            }
            else -> {
                // Case 8, and any other index reaching handleClick, opens the ask panel only
                // inside a CircleActivity.
                if (host.requireActivity() is CircleActivity) {
                    val mActivity = host.requireActivity()
                    (mActivity as CircleActivity).clickAskButton()
                }
            }
        }
    }
}
