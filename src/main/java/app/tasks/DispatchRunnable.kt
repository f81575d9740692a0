/*
 * Runs one of fifteen small UI, logging or job tasks, chosen by taskKind when run() is called.
 * Kinds 8 to 22 each cast target and payload to that kind's types and act on them, and kind 12
 * passes straight to showConnectionDialog, which reads the same two fields. The connection-dialog
 * path reads the static CircleActivity.bookMarkItem and currentStageInfo and lazily creates the
 * shared ActivityLogger.instance under a lock on its class. Most branches touch views, adapters or
 * fragments, so the caller must post the runnable to the thread that owns them. No field changes
 * after construction, so running the same instance twice repeats the same work.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.animation.AnimatorRemoveListener
import android.graphics.drawable.Animatable as FrameAnimationDrawable
import app.audio.AudioPlayer
import app.binding.ImageViewerBaseBinding
import app.binding.MainScreenBinding
import app.binding.SingleTextBinding
import app.circle.pm.CircleHistoryFragment
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import app.circle2.BaseCircleLiveFragment
import app.circle2.CircleHistoryFragment as BaseViewHolder
import app.circle2.ChatHolderWrapper as BooleanCallbackHost
import app.circle2.CircleHostLambda as CircleBooleanCallback
import app.circle2.CircleHistoryAdapter
import app.circle2.CircleHostLambda
import app.circle2.CircleLimitType
import app.circle2.CircleStarChatAdapter
import app.circle3.CircleDialogFragment
import app.gesture.ImagePreviewFragment
import com.bumptech.glide.load.resource.gif.GifDrawable as GifAnimationDrawable
import app.livestream.ConnectionQuality
import app.livestream.LiveHostController
import app.livestream.LiveStreamState
import app.livestream.SignalQuality
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.NetworkFailedSectionLog
import app.tracking.NetworkStableLog
import app.tracking.NetworkUnstableLogBuilder
import app.util.AppUtils
import circle.chat.ImagePreviewHolder
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebAppInterface
import com.elrivan.bstage.browser.ui.webview.model.IAPItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.sendbird.live.ConnectionMetrics
import kotlin.jvm.internal.Ref
import java.net.URL
import java.util.Calendar
import java.util.Date
import java.util.Random

/**
 * One Runnable that serves many callers: taskKind picks the branch, and target and payload are
 * cast to the types that branch expects. A mismatched pair fails with ClassCastException when
 * run() executes, not at construction. (The shrunk build also merged library runnables in here, on
 * members only their libraries reach: WorkManager's serial executor, a font callback, fragment
 * strict mode, the profile installer, Room's multi-instance client and ExoPlayer's player,
 * listener and loader tasks, as kinds 0 to 7 and 23 up. Nothing in the app builds them, so this
 * copy leaves them out and they do nothing.)
 */
class DispatchRunnable(val taskKind: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * Hides the health-check layout, then acts on the quality's ordinal: ordinal 1 shows a dialog
     * and logs an unstable section, 2 only logs a stable section, and 0 or 3 show a different
     * dialog and log a failed section.
     */
    private fun showConnectionDialog() {
        val host = target as BaseCircleLiveFragment
        val type = payload as ConnectionQuality
        // Runs before the ordinal check, so the layout is hidden even when no later branch
        // matches.
        host.binding.layoutHealthCheck.visibility = View.GONE
        // Ordinals 0 and 3 share the failure dialog; ordinals above 3 do nothing more.
        if (type.ordinal == 1) {
            host.binding.buttonCircleStart.visibility = View.VISIBLE
            val c =
                CircleDialogFragment.newInstance(
                    host.getString(R.string.p00318),
                    host.getString(R.string.p00319),
                    host.getString(R.string.p00321),
                    host.getString(R.string.p00320),
                    null
                )
            // The stage listener and the onCancel lambda wrap the same host, so either way of
            // closing the dialog reports back to that fragment.
            c.stageListener = BooleanCallbackHost(host)
            c.isDestructive = true
            c.show(host.childFragmentManager, "dialog_circle")
            // Cancelling reports false through the lambda built with code 1, while the failure
            // dialog below uses code 0, so the host can tell which dialog was dismissed.
            c.onCancel = { CircleHostLambda(host, 1).invoke(false) }
            // Creates the shared logger once, holding the class lock so two threads cannot each
            // create one; the same block repeats before every later read of the instance.
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val al = ActivityLogger.instance!!
            val bi: BookMarkViewItem? = CircleActivity.bookMarkItem
            var url = ""
            // Reduces the bookmark URL to scheme and host, so any port, path and query are
            // dropped. A null bookmark, a null URL or a malformed one makes the URL constructor
            // throw, and url then stays empty.
            try {
                val parsed = URL(bi?.url ?: "")
                url = parsed.protocol + "://" + parsed.host
            } catch (e: Exception) {
            }

            // The stage info is read once and reused, so the null check below and the props
            // builder see the same object.
            val currentStageInfo: WebStageInfo? = CircleActivity.currentStageInfo
            val roomId = host.getRoomId()
            // Builds the event for the unstable-section target; the room id is passed as an empty
            // string when the host returns null.
            val sd = SendData()
                .setTypeLoad()
                .setTo("networkUnstableSection")
                .setService("SPACE")
                .addProps(
                    NetworkUnstableLogBuilder(currentStageInfo, roomId ?: "")
                )

            // Without stage info, the event goes out with no from or corporation id set.
            if (currentStageInfo != null) {
                val stageId = currentStageInfo.stageInfo.stageId
                val from = com.android.billingclient.api.a_2.f(sd, stageId ?: "", currentStageInfo)
                sd.setFrom(from ?: "")
                sd.setCorporationId(currentStageInfo.corporationId ?: "")
            }

            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance
            com.android.billingclient.api.a_2.y(
                com.android.billingclient.api.a_2.p(
                    logger, url, "/"
                ), al.userLogPath, logger, sd
            )
        } else if (type.ordinal == 2) {
            // The stable case shows the start button again but opens no dialog, so the user gets
            // no prompt here.
            host.binding.buttonCircleStart.visibility = View.VISIBLE
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val al = ActivityLogger.instance!!
            val bi: BookMarkViewItem? = CircleActivity.bookMarkItem
            var url = ""
            try {
                val parsed = URL(bi?.url ?: "")
                url = parsed.protocol + "://" + parsed.host
            } catch (e: Exception) {
            }
            val currentStageInfo: WebStageInfo? = CircleActivity.currentStageInfo
            val roomId = host.getRoomId()

            // Unlike the unstable branch, the room id is passed here as it is, so it may be null.
            val sd = SendData()
                .setTypeLoad()
                .setTo("networkStableSection")
                .setService("SPACE")
                .addProps(
                    NetworkStableLog(currentStageInfo, roomId)
                )

            if (currentStageInfo != null) {
                val stageId = currentStageInfo.stageInfo.stageId
                val from = com.android.billingclient.api.a_2.f(sd, stageId ?: "", currentStageInfo)
                sd.setFrom(from ?: "")
                sd.setCorporationId(currentStageInfo.corporationId ?: "")
            }

            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance
            com.android.billingclient.api.a_2.y(
                com.android.billingclient.api.a_2.p(
                    logger, url, "/"
                ), al.userLogPath, logger, sd
            )
        } else if (type.ordinal == 0 || type.ordinal == 3) {
            // This dialog gets its positive-button callback through the factory call, not through
            // stageListener as in the ordinal-1 branch.
            val c =
                CircleDialogFragment.newInstance(
                    host.getString(R.string.p00322),
                    host.getString(R.string.p00323),
                    host.getString(R.string.p00321),
                    true,
                    CircleBooleanCallback(host, 2)
                )
            c.isDestructive = true
            c.show(host.childFragmentManager, "dialog_circle")
            // onCancel is set after show(), so the lambda is only in place once show() has
            // returned.
            c.onCancel = { CircleHostLambda(host, 0).invoke(false) }
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val al = ActivityLogger.instance!!
            val bi: BookMarkViewItem? = CircleActivity.bookMarkItem
            var url = ""
            try {
                val parsed = URL(bi?.url ?: "")
                url = parsed.protocol + "://" + parsed.host
            } catch (e: Exception) {
            }
            val currentStageInfo: WebStageInfo? = CircleActivity.currentStageInfo
            val roomId = host.getRoomId()

            // The failed-section event is built and sent in the same way as the other two, and
            // differs only in its target and props type.
            val sd = SendData()
                .setTypeLoad()
                .setTo("networkFailedSection")
                .setService("SPACE")
                .addProps(
                    NetworkFailedSectionLog(currentStageInfo, roomId)
                )

            if (currentStageInfo != null) {
                val stageId = currentStageInfo.stageInfo.stageId
                val from = com.android.billingclient.api.a_2.f(sd, stageId ?: "", currentStageInfo)
                sd.setFrom(from ?: "")
                sd.setCorporationId(currentStageInfo.corporationId ?: "")
            }

            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance
            com.android.billingclient.api.a_2.y(
                com.android.billingclient.api.a_2.p(
                    logger, url, "/"
                ), al.userLogPath, logger, sd
            )
        }
    }

    /**
     * A taskKind with no matching branch falls through the when and the runnable returns without
     * doing anything.
     */
    override fun run() {
        when (taskKind) {
            8 -> {
                // Grades round-trip time and packet loss separately, keeps the grade whose enum
                // constant comes first, and pushes a text summary to the host state.
                val liveHostController = target as LiveHostController
                val metrics = payload as ConnectionMetrics
                val rtt = metrics.rtt
                val packetLostRate = metrics.packetLostRate
                val availableBitrate = metrics.availableBitrate
                val resolution = metrics.resolution
                val bandwidth = metrics.bandwidth
                var latencyResult = SignalQuality.VeryPoor
                // A null rtt counts as 0.0 and so grades Excellent. The bands are below 150, 200,
                // 250 and 300, and anything from 300 up stays VeryPoor; for example rtt 180 grades
                // Good.
                val tsecond = metrics.rtt ?: 0.0
                val localResult = if (tsecond < 150.0) {
                    SignalQuality.Excellent
                } else if (tsecond < 200.0) {
                    SignalQuality.Good
                } else if (tsecond < 250.0) {
                    SignalQuality.Fail
                } else if (tsecond < 300.0) {
                    SignalQuality.Poor
                } else {
                    latencyResult
                }
                // A null loss rate also counts as 0.0. The bands are below 0.5, 1.5, 2.5 and 5.0,
                // and from 5.0 up the grade stays VeryPoor; a loss of 3.0 grades Poor.
                val jitter = metrics.packetLostRate ?: 0.0
                latencyResult =
                    if (jitter < 0.5) {
                        SignalQuality.Excellent
                    } else if (jitter < 1.5) {
                        SignalQuality.Good
                    } else if (jitter < 2.5) {
                        SignalQuality.Fail
                    } else if (jitter < 5.0) {
                        SignalQuality.Poor
                    } else {
                        latencyResult
                    }
                // Reports whichever of the two grades has the lower ordinal.
                val overallResult =
                    if (localResult.ordinal >= latencyResult.ordinal) latencyResult else localResult
                // The raw metric values are printed here, so a null metric shows as the text null
                // even though it graded as 0.0 above.
                val msg =
                    "rtt = " + rtt + "\npacketLostRate = " + packetLostRate + "\navailableBitrate = " + availableBitrate + "\nresolution = " + resolution + "\nbandwidth = " + bandwidth + "\n!! " + overallResult + " !!"
                liveHostController.hostState.update(msg)
            }

            9 -> {
                // The same summary as kind 8, but without a grade, and this kind takes the metrics
                // in target and the state in payload.
                val metrics = target as ConnectionMetrics
                val liveStreamState = payload as LiveStreamState
                val rtt = metrics.rtt
                val packetLostRate = metrics.packetLostRate
                val availableBitrate = metrics.availableBitrate
                val resolution = metrics.resolution
                val bandwidth = metrics.bandwidth
                val msga =
                    "rtt = " + rtt + "\npacketLostRate = " + packetLostRate + "\navailableBitrate = " + availableBitrate + "\nresolution = " + resolution + "\nbandwidth = " + bandwidth
                liveStreamState.chatState.update(msga)
            }

            10 -> {
                val index = target as Ref.IntRef
                val adapter = payload as CircleHistoryAdapter
                // Checks that the index is neither the -1 sentinel nor past the end, so a list
                // that shrank after the index was taken does not notify a missing row.
                if (index.element > -1 && adapter.itemCount > index.element) {
                    AppUtils.logError(
                        "okhttp -> notifyItemChanged(" + index.element + ")",
                        "max"
                    )
                    adapter.notifyItemChanged(index.element)
                }
            }

            11 -> {
                val holder = target as BaseViewHolder
                val item = payload as CircleHistoryItem
                // Passes an empty token when the item has no video or no DRM token, so the
                // callback always gets a non-null string.
                holder.onVideoSelected?.invoke(item, item.video?.drmToken ?: "")
            }

            12 -> {
                showConnectionDialog()
            }

            13 -> {
                // Works out the time left in the host's live window and shows it as mm:ss on the
                // activity's overlay.
                val date = target as Date
                val circleLiveFragment = payload as BaseCircleLiveFragment
                val calendar = Calendar.getInstance()
                calendar.time = date
                // The start is rounded up to the next whole minute, then 15 minutes are added in a
                // test build and 120 in any other build. For example, a date at second 20 adds
                // 40,000 ms, so when now equals the date, 7,240,000 ms remain, shown as 120:40.
                val startTime =
                    (60 - calendar.get(Calendar.SECOND)) * 1000L + date.time + (if (AppUtils.isTestBuild()) {
                        15 * 60 * 1000L
                    } else {
                        120 * 60 * 1000L
                    }) - System.currentTimeMillis()
                // Long division truncates toward zero, so -30,000 ms gives 0 minutes and -30
                // seconds, and -90,000 ms gives -1 minute and -30 seconds.
                val totalMinutes = startTime / (60 * 1000)
                val totalSecondsRemaining =
                    (startTime - totalMinutes * (60 * 1000)) / 1000
                AppUtils.logError(
                    "${totalMinutes}:${totalSecondsRemaining}",
                    "max"
                )
                // Clamps only the seconds part, so a negative remainder shows 00 seconds, but a
                // negative minute count such as -1 is still formatted as it is.
                val shownSeconds = if (totalSecondsRemaining >= 0L) totalSecondsRemaining else 0L
                // Skips fragments no longer attached; the try also swallows any failure from
                // requireActivity or from the overlay update.
                if (circleLiveFragment.isAdded) {
                    try {
                        if (circleLiveFragment.requireActivity() is CircleActivity) {
                            val activity = circleLiveFragment.requireActivity() as CircleActivity
                            val type = CircleLimitType.HOST_LIVE_LIMIT_TIME
                            // True for nine minutes or less, including negative values once the
                            // window has passed.
                            val isUnder10Minutes = totalMinutes <= 9L
                            val template =
                                circleLiveFragment.getString(R.string.p00115)
                            val formattedTime = String.format(
                                "%02d:%02d",
                                totalMinutes,
                                shownSeconds
                            )
                            val message =
                                String.format(template, formattedTime)
                            activity.updateLiveOverlay(
                                type,
                                isUnder10Minutes,
                                alertText = message
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            14 -> {
                val adapter = target as CircleStarChatAdapter
                val index = payload as Ref.IntRef
                // Refreshes the row at the index and the row before it, each only when in range.
                // With index 0 only row 0 is notified; with index 5 and five items only row 4 is.
                val current = index.element
                if (current > -1 && adapter.itemCount > current) {
                    adapter.notifyItemRangeChanged(current, 1)
                }
                val previous = index.element - 1
                if (previous > -1 && adapter.itemCount > previous) {
                    adapter.notifyItemRangeChanged(previous, 1)
                }
            }

            15 -> {
                val holder = target as ImagePreviewHolder
                val binding = payload as SingleTextBinding
                // A null lifecycle owner gives a null state, which is not DESTROYED, so the fade
                // still runs in that case.
                val lifecycleOwner = (holder.binding as ImageViewerBaseBinding).lifecycleOwner
                val state = (lifecycleOwner?.lifecycle as LifecycleRegistry?)?.currentState
                if (state != Lifecycle.State.DESTROYED) {
                    // Fades the snackbar out over 500 ms; the listener built with code 1 runs once
                    // the animation ends.
                    binding.snackbarView.animate().alpha(0F)
                        .setDuration(500L)
                        .setListener(
                            AnimatorRemoveListener(holder, binding, 1)
                        )
                        .start()
                }
            }

            16 -> {
                val holder = target as ImagePreviewHolder
                val drawable = payload as Drawable
                // Sets and starts the image only while the preview fragment is attached, and logs
                // any Throwable instead of letting it escape run().
                if (holder.fragment.isAdded) {
                    try {
                        (holder.binding as ImageViewerBaseBinding).previewImage.setImageDrawable(drawable)
                        // Only drawables that can animate are started; a still drawable is simply
                        // set.
                        if (drawable is GifAnimationDrawable) {
                            drawable.start()
                        } else if (drawable is FrameAnimationDrawable) {
                            drawable.start()
                        }
                    } catch (t: Throwable) {
                        AppUtils.logError(
                            "ImagePreviewHolder.onResourceReady $t",
                            "max"
                        )
                    }
                }
            }

            17 -> {
                val fragment = target as CircleHistoryFragment
                val item = payload as CircleHistoryItem
                // As in kind 11, a missing video or token becomes an empty string before the
                // callback runs.
                fragment.onScrollListener?.invoke(item, item.video?.drmToken ?: "")
            }

            18 -> {
                val item = target as TabItem?
                val activity = payload as PrivateMessageActivity
                // An item with startIndex 0 scrolls to the top. Otherwise the index is divided by
                // 4 in integer steps before scaling, so indexes 8 to 11 give the same offset. A
                // null item counts as index 0 but still takes this formula, which leaves only the
                // second term.
                val scrollY = if (item == null || item.startIndex != 0) {
                    (item?.startIndex ?: 0) / 4 * com.android.billingclient.api.a_2.b(1, 64.0f)
                        .toInt() + com.android.billingclient.api.a_2.b(1, 4.0f).toInt()
                } else {
                    0
                }
                AppUtils.logError("isScrollUp scrollTo = $scrollY", "max")
                (activity.requireBinding() as MainScreenBinding).emoticonScrollView.scrollTo(0, scrollY)
            }

            19 -> {
                val adapter = target as PrivateMessageAdapter
                val audioPlayer = payload as AudioPlayer
                com.android.billingclient.api.a_2.w(
                    "audioDuration ",
                    adapter.playingPath,
                    "max"
                )
                // Restarts only when the adapter's playing path equals the player's path. Both
                // sides are compared by value, so two nulls also count as a match.
                if (adapter.playingPath == audioPlayer.getFilePath()) {
                    audioPlayer.restart()
                }
            }

            20 -> {
                val fragment = target as ImagePreviewFragment
                val binding = payload as SingleTextBinding
                // Same 500 ms fade as kind 15, but it checks that the fragment is attached rather
                // than the lifecycle state, and it uses listener code 2.
                if (fragment.isAdded) {
                    binding.snackbarView.animate().alpha(0F)
                        .setDuration(500L)
                        .setListener(
                            AnimatorRemoveListener(fragment, binding, 2)
                        )
                        .start()
                }
            }

            21 -> {
                val webAppInterface = target as WebAppInterface
                val iapItem = payload as IAPItem
                // Sends the purchase item through the web interface with no check; any thread
                // rules are left to sendIapItem.
                webAppInterface.sendIapItem(iapItem)
            }

            22 -> {
                val jobService = target as JobInfoSchedulerService
                val params = payload as JobParameters
                // Passing false tells the job scheduler that the job is done and should not be
                // rescheduled.
                jobService.jobFinished(params, false)
            }
        }
    }
}
