/*
 * Handles the boolean events from CircleVodPlayerFragment's dim-area controls. When the flag is
 * true, kind 0 rewinds and any other kind fast-forwards; when it is false, the controls are
 * toggled according to whether the dim layer is visible.
 */
package app.circle2


import android.view.View
import app.util.AppUtils

class DimButtonCallback(
    private val owner: CircleVodPlayerFragment,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        when (kind) {
            0 -> {
                if (p1) {
                    owner.rewind()
                } else {
                    if (owner.binding.flDim.visibility == View.VISIBLE) {
                        owner.hideControls()
                    } else {
                        owner.showControls()
                    }
                }
            }
            else -> {
                // Only the non-zero kind logs the flag before acting.
                AppUtils.logError("btnDimRight $p1", "max")
                if (p1) {
                    owner.fastForward()
                } else {
                    if (owner.binding.flDim.visibility == View.VISIBLE) {
                        owner.hideControls()
                    } else {
                        owner.showControls()
                    }
                }
            }
        }
    }
}
