package app.interpolation

import android.view.animation.Interpolator

/**
 * The drag auto-scroll curves of a dragged list row: kind 1 weighs how long the drag has lasted
 * (t^5, slow at first), kind 2 how far the row is out of the list ((t - 1)^5 + 1, fast at first).
 */
class ScrollInterpolator(private val kind: Int) : Interpolator {
    override fun getInterpolation(t: Float): Float = if (kind == 1) {
        t * t * t * t * t
    } else {
        val u = t - 1.0f
        u * u * u * u * u + 1.0f
    }
}
