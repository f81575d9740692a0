package gesture

import android.view.GestureDetector
import android.view.MotionEvent

/** A chat row's gestures: a double tap is the one the row's touch listener acts on. */
class GestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean = true
}
