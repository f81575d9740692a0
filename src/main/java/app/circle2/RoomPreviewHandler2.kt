/*
 * Handles a room preview result by storing the response on the activity, setting the global filter
 * flag from it, forcing landscape when asked to, and applying the mode pair given at construction.
 */
package app.circle2

import android.content.pm.ActivityInfo
import app.bottomsheet.CircleFilterSheet
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity

class RoomPreviewHandler2(
    private val activity: CircleActivity,
    private val orientation: Orientation,
    private val startType: CircleMode,
    private val fallbackType: CircleMode,
) : (CircleRoomPreviewResponse?, Int?, String?) -> Unit {

    override fun invoke(response: CircleRoomPreviewResponse?, code: Int?, message: String?) {
        activity.roomPreview = response

        val before = CircleFilterSheet.filterApplied
        // Without a preview response the filter is turned off
        CircleFilterSheet.filterApplied = response?.enabledBanubaFilter ?: false

        if (orientation == Orientation.Landscape) {
            // Portrait leaves the requested orientation as it is.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Runs even when response is null, after the filter flag has been reset to false.
        activity.applyMode(startType, fallbackType)
    }
}
