/*
 * Zero-argument callback handed to ImageDownloader: type 0 shows the fragment's download overlay,
 * and every other type opens its circle dialog with true.
 */
package app.gesture

import android.view.View
import app.ui.BaseFragment

class ViewUpdateAction(
    private val fragment: ImagePreviewFragment,
    private val type: Int
) : () -> Unit {
    override fun invoke(): Unit {
        execute()
    }

    private fun execute() {
        when (type) {
            0-> fragment.binding.flDown.setVisibility(View.VISIBLE)
            else -> {
                val parameters = BaseFragment.DEFAULT_MODE
                fragment.showCircleDialog(true)
            }
        }
    }
}
