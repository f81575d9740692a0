package app.circle.pm

import android.app.Activity
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import app.binding.MainScreenBinding
import kotlinx.coroutines.CoroutineScope
import app.util.EventTracker

/**
 * Hands [item] to the message adapter and shows a short notice on the
 * activity's root view, unless the activity is already destroyed.
 */
class PrivateMessageSnackbarTask(
    private val activity: PrivateMessageActivity,
    private val item: CirclePrivateMessageItem,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A destroyed activity gets neither the adapter update nor the notice.
        if (activity.isDestroyed) return
        activity.messageAdapter?.showPlayIcon(item)
        // Binding must be a MainScreenBinding; any other type throws here, after the adapter was
        // already updated.
        val root = (activity.binding as MainScreenBinding).root
        val text = activity.getString(R.string.p00274)
        // No notice while a CircleActivity is in picture-in-picture mode.
        val host: Activity = activity
        if (host !is CircleActivity || !host.isInPictureInPictureMode) {
            EventTracker.showMessage(root, text)
        }
    }
}
