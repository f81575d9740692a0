package app.circle.pm

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

// Hands touch events on to the listener of the object held in the reference.
class ForwardingTouchListener(
    val kind: Int,
    val holder: Ref.ObjectRef<*>
) : View.OnTouchListener {

    /**
     * Kind 0 expects a PrivateAudioRecordFragment in the holder, and any other kind a
     * PrivateVideoRecordFragment. A different type throws ClassCastException. The element is read
     * on each touch.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val target = holder.element as PrivateAudioRecordFragment
                target.touchListener.onTouch(view, event)
            }

            else -> {
                val target = holder.element as PrivateVideoRecordFragment
                target.touchListener.onTouch(view, event)
            }
        }
    }
}
