/*
 * One three-argument callback type serves two roles, chosen by kind. With kind 0 it adds a file to
 * the activity's history when the second argument is true. With any other kind it stores a room
 * preview on the activity, copies the preview's enabledBanubaFilter flag into CircleFilterSheet's
 * shared filterApplied state, and reapplies the current mode.
 */
package app.circle2

import app.bottomsheet.CircleFilterSheet
import com.elrivan.bstage.browser.network.data.CircleRoomPreviewResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import java.io.File

class CircleFileAndPreviewCallback(
    private val activity: CircleActivity,
    private val kind: Int,
) : (@ParameterName(name = "p0") Any?, @ParameterName(name = "p1") Any?, @ParameterName(name = "p2") Any?) -> Unit {

    override operator fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ) {
        when (kind) {
            0 -> {
                val file = p0 as File
                val positive = p1 as Boolean
                p2 as Boolean
                if (positive) {
                    // History is appended under the activity's fileLock, so other code that holds
                    // that lock sees each addition whole.
                    synchronized(activity.fileLock) {
                        activity.history.add(file)
                    }
                }
            }

            else -> {
                val preview = p0 as CircleRoomPreviewResponse?
                val eventName = p1 as Int?
                val roomId = p2 as String?
                activity.roomPreview = preview
                val wasFiltered = CircleFilterSheet.filterApplied
                // A null preview, or one without the flag, counts as unfiltered and sets
                // filterApplied to false.
                val isFiltered = preview?.enabledBanubaFilter ?: false
                CircleFilterSheet.filterApplied = isFiltered
                activity.applyMode(activity.currentMode, CircleMode.None)
            }
        }
    }
}
