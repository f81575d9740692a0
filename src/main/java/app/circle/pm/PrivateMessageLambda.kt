/*
 * Two-argument callback for PrivateMessageActivity whose behaviour depends on kind. Kind 0 opens
 * the private history screen for a tapped message and does nothing when the item is null. Any
 * other kind handles a finished video recording: it closes the player and, when a file path
 * arrives, refreshes the messages in the activity's lifecycle scope.
 */
package app.circle.pm

import androidx.lifecycle.lifecycleScope
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import app.context.BrowserUtils
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class PrivateMessageLambda(
    val activity: PrivateMessageActivity,
    val kind: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val item = p1 as CirclePrivateMessageItem?
                val target = p2 as String?
                if (item != null) {
                    BrowserUtils.openPrivateHistory(
                        activity,
                        activity.circleRequestCode,
                        activity.webStageInfo,
                        activity.liveCircleItem,
                        item
                    )
                }
            }

            else -> {
                val parent: PrivateVideoRecordFragment = p1 as PrivateVideoRecordFragment
                val path = p2 as String?
                // The player fragment may already be gone; failures are ignored.
                try {
                    // Flag 0 pops every entry above "recordPlayer" but leaves that entry itself on
                    // the stack.
                    activity.supportFragmentManager.popBackStack("recordPlayer", 0)
                } catch (_: Exception) {
                }

                if (path != null) {
                    activity.lifecycleScope.launch(block = RefreshPrivateMessages(path, activity))
                }
            }
        }
    }
}
