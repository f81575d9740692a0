package app.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The swipe callbacks a FullScreenSheet swaps on show: kind 0 dismisses the sheet once it is
 * swiped away, kind 1 holds a sheet that may not be dragged open.
 */
class SheetAction(private val sheet: FullScreenSheet, private val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (kind) {
            0 -> if (newState == BottomSheetBehavior.STATE_HIDDEN) sheet.dismiss()
            else -> if (newState == BottomSheetBehavior.STATE_DRAGGING) sheet.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
