/*
 * Lets the user drag the `container` view sideways, clamped between the pause button's x and
 * `originalX`, and on release decides whether the gesture cancels or stops the recording of
 * `fragment`. Events are handled only while `fragment` is attached and `isDragging` is true, so
 * both must be set before the gesture starts. After one release or cancel the listener removes
 * itself from `container`, so it has to be set again for the next drag.
 */
package app.circle.pm

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.VideoPlayerBinding
import app.util.AppUtils
import com.elrivan.bstage.kq.R
import kotlin.math.abs

class CameraLockTouchListener(private val fragment: PrivateVideoRecordFragment) : View.OnTouchListener {

    var downX = 0f
    /**
     * Right-hand limit of the drag, and the x that `container` animates back to on release.
     */
    var originalX = 0f
    /**
     * Gate for all handling: while it is false, every event is passed on with false.
     */
    var isDragging = false
    /**
     * Gap between `container.x` and the finger's raw x, taken at ACTION_DOWN so that the view
     * keeps its distance from the finger instead of jumping to it.
     */
    var touchOffset = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        AppUtils.logError("cam-onTouch", "dev")
        if (fragment.isAdded && isDragging) {
            return try {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = (fragment.binding as VideoPlayerBinding).container.x + touchOffset
                        // Example: container at 400 and finger at 420 gives -20, so each later
                        // move puts the view 20 px left of the finger.
                        touchOffset = (fragment.binding as VideoPlayerBinding).container.x - event.rawX
                        AppUtils.logError("cam-down ${event.rawX} | $downX, $touchOffset", "dev")
                    }
                    MotionEvent.ACTION_MOVE -> {
                        AppUtils.logError("cam-move ${event.rawX} | $touchOffset", "dev")
                        val currentPosition = event.rawX + touchOffset
                        // Clamps the position. With the pause button at 100 and `originalX` at
                        // 500, a position of 30 becomes 100, 580 becomes 500, and 280 stays 280.
                        val targetX = if ((fragment.binding as VideoPlayerBinding).pauseButton.x > currentPosition) {
                            (fragment.binding as VideoPlayerBinding).pauseButton.x
                        } else {
                            if (currentPosition > originalX) originalX else currentPosition
                        }
                        (fragment.binding as VideoPlayerBinding).container.animate().x(targetX)
                            .setDuration(0)
                            .start()
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        val currentPosition = event.rawX + touchOffset
                        AppUtils.logError(
                            "cam-up ${(fragment.binding as VideoPlayerBinding).pauseButton.x} | $originalX - $currentPosition = ${abs((fragment.binding as VideoPlayerBinding).pauseButton.x - currentPosition)}",
                            "dev"
                        )
                        // A release within 26 dp right of the pause button counts as a cancel.
                        // Anywhere further right stops and finishes the recording.
                        if (currentPosition <= ((fragment.binding as VideoPlayerBinding).pauseButton.x + AppUtils.dpToPx(26))) {
                            // cancel
                            (fragment.binding as VideoPlayerBinding).container.animate().x(originalX)
                                .setDuration(80)
                                .start()
                            val params = (fragment.binding as VideoPlayerBinding).pauseButton.layoutParams as ConstraintLayout.LayoutParams
                            // Resets the pause button to 52 dp wide and hides it before
                            // `onCancelled` runs.
                            params.width = AppUtils.dpToPx(52)
                            (fragment.binding as VideoPlayerBinding).pauseButton.layoutParams = params
                            (fragment.binding as VideoPlayerBinding).pauseButton.visibility = View.INVISIBLE
                            (fragment.binding as VideoPlayerBinding).playButton.setImageResource(R.drawable.ico_default_24_stop_solid)
                            fragment.onCancelled?.invoke()
                        } else {
                            // stop video
                            (fragment.binding as VideoPlayerBinding).container.animate().x(originalX)
                                .setDuration(100)
                                .start()
                            // The recorder is released and the timer cancelled before
                            // `finishRecording` runs, and only then is `onStopped` told.
                            fragment.releaseRecorder()
                            fragment.cancelTimer()
                            fragment.finishRecording()
                            fragment.onStopped?.invoke()
                        }
                        (fragment.binding as VideoPlayerBinding).container.requestDisallowInterceptTouchEvent(false)
                        (fragment.binding as VideoPlayerBinding).container.setOnTouchListener(null)
                    }
                }
                // Claims down, up and cancel events but returns false for moves. Any exception
                // thrown above also yields false.
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> true
                    else -> false
                }
            } catch (e: Exception) {
                false
            }
        }
        return false
    }
}
