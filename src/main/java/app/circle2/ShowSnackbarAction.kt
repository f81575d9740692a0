/*
 * Shows a message from a string resource on the star chat fragment's root view, except while the
 * CircleActivity host is in picture-in-picture mode.
 */
package app.circle2

import app.util.EventTracker
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

class ShowSnackbarAction(private val fragment: CircleStarChatFragment) : () -> Unit {
    override fun invoke() {
        showSnackbar()
    }

    private fun showSnackbar() {
        val activity = fragment.requireActivity()
        val view = fragment.binding.root
        val context = fragment.getString(R.string.p00274)
        if (activity is CircleActivity && activity.isInPictureInPictureMode) return
        EventTracker.showMessage(view, context)

    }
}
