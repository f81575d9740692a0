/*
 * Shows or hides parts of the live player's UI from a Boolean, with the index fixed at
 * construction choosing the part: 0 is the top and bottom controls, 1 is the middle controls, and
 * any other index is the picture-in-picture dim overlay. For both control cases, true hides and
 * false shows.
 */
package app.circle2

import android.view.View
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import kotlin.jvm.internal.Lambda

class PipDimCallback(
    val fragment: LivePlayerFragment,
    val index: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> invoke(p1 as Boolean)
            1 -> invoke(p1 as Boolean)
            else -> invoke(p1 as Boolean)
        }
    }

    fun invoke(visible: Boolean) {
        when (index) {
            0 -> toggleOuterControls(visible)
            1 -> toggleMiddleControls(visible)
            else -> updatePipDim(visible)
        }
    }

    private fun toggleMiddleControls(visible: Boolean) {
        val fragment = this.fragment
        if (visible) {
            fragment.binding.controlsMiddle.visibility = View.GONE
            return
        }
        fragment.binding.controlsMiddle.visibility = View.VISIBLE
    }

    private fun toggleOuterControls(visible: Boolean) {
        val fragment = this.fragment
        if (visible) {
            fragment.binding.controlsTop.visibility = View.GONE
            fragment.binding.controlsBottom.visibility = View.GONE
        } else {
            fragment.binding.controlsTop.visibility = View.VISIBLE
            fragment.binding.controlsBottom.visibility = View.VISIBLE
        }
    }

    private fun updatePipDim(visible: Boolean) {
        val fragment = this.fragment
        // requireActivity throws if the fragment is detached. When the host is a CircleActivity,
        // the participant live-pause limit is applied with the same flag before the overlay
        // changes.
        if (fragment.requireActivity() is CircleActivity) {
            (fragment.requireActivity() as CircleActivity).applyLimit(
                CircleLimitType.PARTICIPANT_LIVE_PAUSE,
                visible
            )
        }
        val overlay = fragment.binding.layoutPipDim
        val activity = fragment.activity
        val isInPip = activity != null && activity.isInPictureInPictureMode
        // The overlay shows only when both conditions hold; for example, visible true while not in
        // picture-in-picture gives GONE.
        val show = visible && isInPip
        overlay.visibility = if (show) View.VISIBLE else View.GONE
    }
}
