/*
 * Acts as a one-argument callback whose meaning depends on kind. With kind 0 the argument is a
 * Boolean confirmation, and true asks the activity's chat view model to recall the item in the
 * current circle. With any other kind the argument is a nullable path string. A null path shows an
 * error snackbar on the activity's root view. A non-null path is stored on the item's audio and
 * passed to a PrivateMessageLoadJob launched in the activity's lifecycle scope. Every branch
 * returns Unit.
 */
package app.circle.pm

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util.EventTracker
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import kotlinx.coroutines.launch

/**
 * Recall confirmation (kind 0) or uploaded audio path callback.
 */
class AudioPathCallback(
    private val activity: PrivateMessageActivity,
    private val item: CirclePrivateMessageItem, private val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {

        when (kind) {

            0 -> {
                // A false answer does nothing. When the activity has no circle id, the recall uses
                // an empty string in its place.
                if (p1 as Boolean) {
                    activity.chatViewModel.recallMessage(
                        CircleActivity.bookMarkItem, activity.circleId ?: "",
                        item, activity.isStarOrMonitor()
                    )
                }
            }

            else -> {
                val audioPath = p1 as String?
                if (audioPath == null) {
                    val root: View = activity.binding.root
                    val message = activity.getString(R.string.p00274)
                    // No snackbar while the circle screen is in picture-in-picture mode
                    val host: Any = activity
                    if (!(host is CircleActivity && host.isInPictureInPictureMode)) {
                        EventTracker.showSnackbar(root, message)
                    }
                } else {
                    // If the item has no audio, the assignment is skipped, but the path is still
                    // logged and the load job still starts with it.
                    item.audio?.audioServerPath = audioPath
                    AppUtils.logError("file::check $audioPath", "dev")
                    activity.lifecycleScope.launch(
                        block = { PrivateMessageLoadJob(item, activity, audioPath) }
                    )
                }
            }
        }
        return Unit
    }
}
