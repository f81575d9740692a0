/*
 * Extends BaseDialog by switching the divider and the positive button on or off through
 * showCancel, once the base layout has been built and filled.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class OptionalCancelDialog : BaseDialog() {
    override fun newInstance(message: String?, title: String?, positiveText: String?, negativeText: String?): BaseDialog {
        throw NullPointerException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must run first, because the base call assigns binding. showCancel must already be set,
        // since it is read only here.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding.divider.visibility = (if (showCancel) View.VISIBLE else View.GONE)
        binding.positiveButton.visibility = (if (!showCancel) View.GONE else View.VISIBLE)
        return view
    }
}
