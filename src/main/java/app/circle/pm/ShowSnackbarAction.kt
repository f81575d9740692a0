/*
 * Shows the p00274 string as a snackbar on the activity's root view, unless a CircleActivity is in
 * picture-in-picture mode.
 */
package app.circle.pm

import app.util.EventTracker
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R

class ShowSnackbarAction(val activity: PrivateMessageActivity) : () -> Unit{
    override fun invoke() {
        val view = activity.binding.root
        val content = activity.getString(R.string.p00274)

        // A failed cast gives null, which is not true, so other activities still show it.
        if ((activity as? CircleActivity)?.isInPictureInPictureMode != true) {
            EventTracker.showSnackbar(view, content)
        }
    }
}
