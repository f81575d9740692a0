/*
 * Runs repeated timer work for one of several screens, chosen by the type given at construction.
 * Each run casts target to the class its type expects, so the type and target must match. It works
 * on the Timer thread, so view updates are posted to the main looper or run through runOnUiThread.
 * The branches cover periodic refresh, the on-screen clock of a video recording and its
 * three-minute limit, and a countdown to a question's finish time that can also trigger a room
 * request.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import app.binding.VideoPlayerBinding
import app.circle.pm.PrivateVideoRecordFragment
import app.circle2.CircleActivityHandler
import app.circle2.CircleLauncher
import app.circle2.CircleUpdateRunnable
import app.circle2.RoomType
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Any type other than the three constants falls through to the PrivateMessageActivity branch.
 */
class UiTimerTask(
    private val target: Any,
    private val type: Int
) : TimerTask() {

    override fun run() {
        when (type) {
            DEFAULT_TYPE -> {
                (target as PeriodicRefreshActivity<*>).apply {
                    // Skips the refresh once the activity is destroyed, since the timer can still
                    // fire after that.
                    if (shouldRefresh() && !isDestroyed) {
                        refresh()
                    }
                }
            }
            TYPE_PRIVATE_VIDEO_RECORD -> {
                (target as PrivateVideoRecordFragment).apply {
                    if (supportsPreview && isAdded) {
                        val viewBinding = binding as VideoPlayerBinding
                        // For example, 125000 ms gives 5 seconds, 2 minutes and 0 hours, shown as
                        // "2:05"; once an hour passes, hours are shown too, as in "01:02:05".
                        val duration = System.currentTimeMillis() - recordStartTime
                        val sec = TimeUnit.MILLISECONDS.toSeconds(duration) % 60
                        val min = TimeUnit.MILLISECONDS.toMinutes(duration) % 60
                        val hrs = TimeUnit.MILLISECONDS.toHours(duration)
                        val formatTime = if (hrs == 0L) {
                            String.format("%01d:%02d", min, sec)
                        } else {
                            String.format("%02d:%02d:%02d", hrs, min, sec)
                        }
                        Handler(Looper.getMainLooper()).post { viewBinding.durationText.text = formatTime }
                        // Recording stops after three minutes
                        if (System.currentTimeMillis() - recordStartTime >= 180000L && !isCanceled) {
                            // Setting the flag first means a tick that comes before the timer is
                            // cancelled cannot run the stop sequence a second time.
                            isCanceled = true
                            releaseRecorder()
                            cancelTimer()
                            onStopped?.invoke()
                            // run() is on the Timer thread, so finishRecording is posted to the
                            // main looper, 500 ms later.
                            Handler(Looper.getMainLooper()).postDelayed(
                                { finishRecording() },
                                500
                            )
                        }
                    }
                }
            }
            TYPE_UPDATE_TIME -> {
                (target as CircleActivity).apply {
                    // Stays at -1 when the finish time is missing or cannot be parsed, so the
                    // countdown then shows "00:00".
                    var diff: Long = -1L
                    try {
                        val datePart = summaryResponse?.questionFinishAt ?: ""
                        val start = Instant.from(
                            DateTimeFormatter.ISO_INSTANT
                                .withLocale(Locale.getDefault())
                                .parse(datePart)
                        )
                        diff = Date.from(start).time
                    } catch (e: Exception) {
                    }
                    val now = System.currentTimeMillis()
                    val diffTime = diff - now
                    var finalTime = ""
                    if (diffTime > 0) {
                        // Minutes are not wrapped at 60: 95000 ms left gives "01:35", while
                        // 3700000 ms gives "61:40".
                        val minutes = String.format("%02d", (diffTime / (1000 * 60)))
                        val seconds = String.format("%02d", (diffTime % (1000 * 60)) / 1000)
                        val remainingTime = "$minutes:$seconds"
                        finalTime = remainingTime
                        // refreshCounter goes up only on ticks that still have time left, so in
                        // Star rooms muteRoom is called on every fifth such tick.
                        if (CircleActivity.roomType == RoomType.Star && ++refreshCounter >= 5) {
                            refreshCounter = 0
                            summaryResponse?.id?.let { quizId ->
                                viewModel.muteRoom(
                                    CircleActivity.bookMarkItem,
                                    CircleLauncher.getCircleRoomInfo().id,
                                    quizId,
                                    CircleActivityHandler(this, 15)
                                )
                            }
                        }
                    } else {
                        finalTime = "00:00"
                    }

                    // The time text is wrapped in a Ref.ObjectRef and passed to
                    // CircleUpdateRunnable, which runs on the UI thread.
                    runOnUiThread(
                        CircleUpdateRunnable(this, Ref.ObjectRef<String>().apply { element = finalTime }, 0)
                    )
                }
            }
            else -> {
                (target as PrivateMessageActivity).apply {
                    var text = stickerLoadState.toString()
                    // nextInt(10) yields 0 to 9, so the test text is appended between zero and
                    // nine times.
                    for (index in 0 until Random().nextInt(10)) {
                        text = "$text$testMessageText "
                    }
                    stickerLoadState += 1
                }
            }
        }
    }


    companion object {
        private const val DEFAULT_TYPE = 0
        private const val TYPE_UPDATE_TIME = 1
        private const val TYPE_PRIVATE_VIDEO_RECORD = 2
    }
}
