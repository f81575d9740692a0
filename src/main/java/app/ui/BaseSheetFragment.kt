package app.ui

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * A page shown inside a bottom sheet. dismiss closes the sheet that holds it, and onDismissed runs
 * when that sheet goes away.
 */
abstract class BaseSheetFragment<T : ViewDataBinding>(layoutId: Int) : BaseBindingFragment<T>(layoutId) {

    private val sheet: DialogFragment?
        get() {
            var parent = parentFragment
            while (parent != null && parent !is DialogFragment) parent = parent.parentFragment
            return parent as DialogFragment?
        }

    fun dismiss() {
        sheet?.dismiss()
    }

    fun dismissAllowingStateLoss() {
        sheet?.dismissAllowingStateLoss()
    }

    open fun onDismissed() {}

    companion object {
        /**
         * Tells the pages a dismissed sheet holds that it is gone. A sheet taken down with its
         * stopped screen tells none: a page's answer (closing the sheet) could no longer commit.
         */
        @JvmStatic
        fun notifyDismissed(sheet: Fragment) {
            if (!sheet.isAdded || sheet.isStateSaved) return
            sheet.childFragmentManager.fragments.forEach { (it as? BaseSheetFragment<*>)?.onDismissed() }
        }
    }
}
