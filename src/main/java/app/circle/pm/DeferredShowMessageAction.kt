/*
 * Unless the activity is already destroyed, shows the given message, if any, and then always
 * dismisses the loading dialog.
 */
package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

class DeferredShowMessageAction(
    private val activity: PrivateMessageActivity,
    private val message: Pair<*, *>?
) : Function0<Unit> {
    override operator fun invoke() {
        if (!activity.isDestroyed) {
            if (message != null) MediaMessageClickHandler(activity).invoke(message)
            activity.dismissLoadingDialog()
        }
    }
}
