package app.bottomsheet

import app.gesture.ImagePreviewFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Matches the (BottomSheetBehavior) -> Unit type, so it can be passed wherever a behavior callback
 * is expected.
 */
class SheetBehaviorAction(val host: ImagePreviewFragment) : (BottomSheetBehavior<*>) -> Unit {
    // Accepts the behavior without acting on it.
    override fun invoke(newState: BottomSheetBehavior<*>) {
    }
}
