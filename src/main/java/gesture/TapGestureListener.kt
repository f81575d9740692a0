package gesture

import android.view.GestureDetector
import android.view.MotionEvent

/** Runs onSingleTap for a confirmed single tap and onDoubleTap for a double tap. */
class TapGestureListener(
    private val onSingleTap: () -> Unit,
    private val onDoubleTap: () -> Unit,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        onSingleTap()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        onDoubleTap()
        return true
    }
}
