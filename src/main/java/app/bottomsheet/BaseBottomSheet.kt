/*
 * Base bottom-sheet fragment that reports how it closed through onResult and gives subclasses
 * fixed hooks instead of lifecycle overrides. A dismiss passes true to onResult, and a cancel
 * passes dismissOnOutsideTap. The dialog it builds routes back presses through isCancelable and
 * handleBackPress. On cancel it calls applyDarkStyle, and after a dismiss it calls
 * onSheetDismissed. The lifecycle methods are final, so subclasses change behavior only through
 * these hooks.
 */
package app.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.ui.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheet(
    val dismissOnOutsideTap:Boolean=false,
    private val onResult: ((Boolean) -> Unit)? = null
) : BottomSheetDialogFragment() {

    open val isFullScreen: Boolean
        get() = true

    @JvmField var behavior: BottomSheetBehavior<*>? = null

    open fun createBehaviorCallback(): BottomSheetBehavior.BottomSheetCallback? {
        return SheetCallback(this, 2)
    }

    open fun applyDarkStyle() {}

    open fun onSheetDismissed() {}

    /** Back press hook: true lets the sheet close, false means the press was handled. */
    open fun handleBackPress(): Boolean = true

    /**
     * Final, so subclasses hook in through applyDarkStyle, which runs on cancel.
     */
    final override fun onCancel(dialog: DialogInterface) {
        applyDarkStyle()
        onResult?.invoke(dismissOnOutsideTap)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            /**
             * While the sheet is not cancelable, or handleBackPress handled it, back presses are swallowed.
             */
            override fun onBackPressed() {
                // A back press is consumed when the sheet is not cancelable or handleBackPress
                // returns false. Only otherwise does the dialog close.
                if (!isCancelable || !handleBackPress()) {
                    return
                }
                super.onBackPressed()
            }
        }.apply {
            setOnShowListener(BottomSheetShowListener(this@BaseBottomSheet, 1))
            setOnDismissListener(object : DialogInterface.OnDismissListener{
                override fun onDismiss(dialog: DialogInterface) {
                    onResult?.invoke(true)
                }
            })

            // A cancel, such as an outside tap, reports the dismissOnOutsideTap flag.
            this.setOnCancelListener {
                if (dismissOnOutsideTap) {
                    onResult?.invoke(true)
                } else {
                    onResult?.invoke(false)
                }
            }
        }
    }

    /**
     * The base dismissal runs first, then onResult gets true, then the subclass hook runs.
     */
    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onResult?.invoke(true)
        onSheetDismissed()
    }

    final override fun onStart() {
        super.onStart()
        if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            dialog?.window
        }
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Best effort; showing the sheet must not fail because of it
            manager.findFragmentByTag("recordPlayer")
        }catch (e: Exception){}
        super.show(manager, tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard stays hidden when the sheet opens, and the window resizes when the keyboard
        // appears.
        dialog?.window?.let { win ->
            win.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }
}
