/*
 * Runs only while the activity is not destroyed. It removes the message item whose path is the
 * pair's second value, using an empty path if that value is null, then dismisses the loading
 * dialog.
 */
package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

class SafeUpdateAction(
    private val activity: PrivateMessageActivity,
    private val localPath: Pair<*, *>
) : Function0<Unit> {
    override fun invoke() {
        if (!activity.isDestroyed) {
            activity.messageAdapter?.removeItemByPath(localPath.second as String? ?: "")
            activity.dismissLoadingDialog()
        }
    }
}
