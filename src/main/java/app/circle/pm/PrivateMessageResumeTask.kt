/*
 * Decides, once run, whether an audio message may start: it plays only while the activity is
 * resumed and no action sheet is showing.
 */
package app.circle.pm

import androidx.lifecycle.Lifecycle
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

class PrivateMessageResumeTask(
    private val activity: PrivateMessageActivity,
    private val item: CirclePrivateMessageItem
) {
    fun run() {
        val state = activity.lifecycle.currentState
        if (state == Lifecycle.State.RESUMED) {
            val stickerList = activity.actionSheet
            if (stickerList == null) {
                activity.messageAdapter?.playAudio(item)
                return
            }
        }
        // Any other case resets the item to its play icon and stops playback, unless the activity
        // is already destroyed.
        if (!activity.isDestroyed()) {
            activity.messageAdapter?.showPlayIcon(item)
            val adapter = activity.messageAdapter ?: return
            adapter.stopPlayback()
        }
    }
}
