/*
 * Sets up a bottom sheet's BottomSheetBehavior when its dialog is shown, with mode choosing which
 * owner type is expected. Each branch finds the design_bottom_sheet view and gets its behavior. It
 * may force the sheet expanded, then hands the behavior to the owner and attaches the owner's
 * callbacks. DEFAULT_MODE expects a BaseBottomSheetDialogFragment, BASE_MODE a BaseBottomSheet and
 * any other value a FullScreenSheet; an owner of another type fails the cast with
 * ClassCastException.
 */
package app.ui

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.bottomsheet.BaseBottomSheet
import app.bottomsheet.FullScreenSheet
import com.elrivan.bstage.kq.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetShowListener(

    private val owner: BottomSheetDialogFragment,
    private val mode: Int

) : DialogInterface.OnShowListener {

    companion object {
        /**
         * Consecutive values 0, 1 and 2; FULL_SCREEN_MODE and any other int reach the else branch.
         */
        const val DEFAULT_MODE = 0
        const val BASE_MODE = DEFAULT_MODE + 1
        const val FULL_SCREEN_MODE = BASE_MODE + 1

        // Peek height given to expanded sheets
        private const val DEVICE_SCREEN_HEIGHT = 13000
    }

    /**
     * If the dialog has no design_bottom_sheet view, the branch does nothing and the owner's
     * behavior stays unset.
     */
    override fun onShow(di: DialogInterface) {
        when (mode) {

            DEFAULT_MODE -> {
                val That = owner as BaseBottomSheetDialogFragment<*>
                val bottomSheet: View? =
                    (di as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                bottomSheet?.let { view ->

                    val bottomSheetBehavior = BottomSheetBehavior.from(view)
                    // Applies only when the activity requested exactly
                    // SCREEN_ORIENTATION_LANDSCAPE; sensor or reverse landscape keep the default
                    // behavior.
                    if (That.requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        // skipCollapsed makes a hide go straight from expanded to hidden without
                        // stopping at the collapsed state.
                        bottomSheetBehavior.skipCollapsed = true
                        bottomSheetBehavior.isFitToContents = true
                        bottomSheetBehavior.peekHeight = DEVICE_SCREEN_HEIGHT
                    }
                    // Assigned before createBehaviorCallback is called, and a null callback is
                    // simply not attached.
                    That.behavior = bottomSheetBehavior
                    That.createBehaviorCallback()?.let {
                        bottomSheetBehavior.addBottomSheetCallback(it)
                    }

                }
            }

            BASE_MODE -> {
                val That = owner as BaseBottomSheet
                val bottomSheet: View? =
                    (di as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                bottomSheet?.let { bottomSheet ->
                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    // dismissOnOutsideTap forces expansion in any orientation and also stretches
                    // the sheet to match its parent; landscape alone only expands it.
                    if (That.dismissOnOutsideTap || That.requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if (That.dismissOnOutsideTap) {
                            // Let the sheet fill its parent
                            val lp = bottomSheet.layoutParams
                            lp.height = CoordinatorLayout.LayoutParams.MATCH_PARENT
                            bottomSheet.layoutParams =
                                lp
                        }
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        bottomSheetBehavior.skipCollapsed = true
                        bottomSheetBehavior.isFitToContents = true
                        bottomSheetBehavior.peekHeight = DEVICE_SCREEN_HEIGHT
                    }
                    That.behavior = bottomSheetBehavior
                    That.createBehaviorCallback()?.let {
                        bottomSheetBehavior.addBottomSheetCallback(it)
                    }
                }
            }

            else -> {
                val That = owner as FullScreenSheet
                val bottomSheet: View? =
                    (di as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                bottomSheet?.let { bottomSheet ->

                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                    // Let the sheet fill its parent
                    val lp = bottomSheet.layoutParams
                    lp.height = CoordinatorLayout.LayoutParams.MATCH_PARENT
                    bottomSheet.layoutParams =
                        lp

                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.skipCollapsed = true
                    bottomSheetBehavior.isFitToContents = true
                    bottomSheetBehavior.peekHeight = DEVICE_SCREEN_HEIGHT

                    if (!That.isDraggable) {
                        // A sheet that is not draggable cannot be hidden through the behavior.
                        bottomSheetBehavior.isHideable = false
                    }

                    That.behavior = bottomSheetBehavior

                    // Swap the swipe callbacks to match the draggable state
                    if (That.isDraggable) {
                        // Only one of showListener and dismissListener stays attached, chosen by
                        // isDraggable when the sheet is shown.
                        bottomSheetBehavior.removeBottomSheetCallback(That.showListener)
                        bottomSheetBehavior.addBottomSheetCallback(That.dismissListener)
                    } else {
                        bottomSheetBehavior.removeBottomSheetCallback(That.dismissListener)
                        bottomSheetBehavior.addBottomSheetCallback(That.showListener)
                    }

                    // Runs last, after state and callbacks are set, and is skipped when
                    // previewCallback is null.
                    That.previewCallback?.invoke(bottomSheetBehavior)
                }
            }
        }
    }
}
