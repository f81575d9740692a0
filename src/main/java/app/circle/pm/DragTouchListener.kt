/*
 * Lets the user drag the recording container left during one touch gesture, then either locks the
 * recording or ends and saves it when the finger lifts. ACTION_DOWN records how far the finger is
 * from the container's x. ACTION_MOVE applies that offset and keeps the result between the action
 * icon's x and originX. UP or CANCEL chooses the outcome by how close the release point is to the
 * icon. Both outcomes animate back to originX, remove this listener and allow the parent to
 * intercept again, so one attachment serves a single gesture.
 */
package app.circle.pm

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AppUtils
import com.elrivan.bstage.kq.R
import kotlin.math.abs

class DragTouchListener(val fragment: PrivateAudioRecordFragment) : View.OnTouchListener {
    // Resting x position the container snaps back to
    var originX = 0f
    /**
     * Container x minus the finger's raw x at ACTION_DOWN: with the container at 300 and the
     * finger at 340 it is -40, so a finger at 200 places the container at 160.
     */
    var touchOffsetX = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // The binding and recorder belong to the fragment, so nothing is handled while it is
        // detached, and the event is left unconsumed.
        if (!fragment.isAdded) return false

        try {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    fragment.binding.containerLayout.x
                    touchOffsetX = fragment.binding.containerLayout.x - event.rawX
                }
                MotionEvent.ACTION_MOVE -> {
                    var moveX = event.rawX + touchOffsetX
                    // Keeps moveX within [actionIcon.x, originX]: with the icon at 50 and originX
                    // at 400, a target of 20 becomes 50 and 450 becomes 400.
                    if (fragment.binding.actionIcon.x > moveX) {
                        moveX = fragment.binding.actionIcon.x
                    } else if (moveX > originX) {
                        moveX = originX
                    }
                    move(moveX)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // The release point uses the same offset but is not clamped.
                    val moveX = event.rawX + touchOffsetX
                    AppUtils.logError("cam-move ${fragment.binding.actionIcon.x} | $originX - $moveX = ${abs(fragment.binding.actionIcon.x - moveX)}", "max")
                    // Releasing within 26 dp of the icon, or left of it, counts as a lock: at
                    // density 3 with the icon at 50, any moveX up to 128 locks.
                    if (moveX <= fragment.binding.actionIcon.x + AppUtils.dpToPx(26)) {
                        move(originX, 80)
                        val theLayoutParams = fragment.binding.actionIcon.layoutParams as ConstraintLayout.LayoutParams
                        theLayoutParams.width = AppUtils.dpToPx(52)
                        fragment.binding.actionIcon.layoutParams = theLayoutParams
                        fragment.binding.actionIcon.visibility = View.INVISIBLE
                        fragment.binding.iconView.setImageResource(R.drawable.ico_default_24_stop_solid)
                        fragment.onLockCallback?.invoke()
                    } else {
                        move(originX, 100)
                        // Path and elapsed time are read before releaseTouch stops the recorder.
                        val recordingFile = fragment.recorder?.filePath
                        val recordingTime = fragment.recorder?.elapsedMs()
                        fragment.releaseTouch()
                        fragment.saveRecording(recordingFile, false, recordingTime)
                        fragment.onCancelCallback?.invoke()
                    }
                    // The listener removes itself, so later touches go unhandled until it is
                    // attached again.
                    fragment.binding.containerLayout.requestDisallowInterceptTouchEvent(false)
                    fragment.binding.containerLayout.setOnTouchListener(null)
                }
            }
            // DOWN, UP and CANCEL are consumed; MOVE and every other action return false.
            return when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> true
                MotionEvent.ACTION_UP -> true
                MotionEvent.ACTION_CANCEL -> true
                else -> false
            }

        } catch (e: Exception) { }
        return false
    }

    /**
     * Animates the container's x to x over s milliseconds; the default of 0 jumps there at once.
     */
    private fun move(x: Float, s: Long = 0) {
        fragment.binding.containerLayout.animate().x(x)
            .setDuration(s).start()
    }
}
