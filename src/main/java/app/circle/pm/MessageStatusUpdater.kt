/*
 * Chooses how a message's audio is handled from the activity's state. The audio plays when the
 * activity is resumed with no action sheet open; otherwise, unless the activity is destroyed, the
 * play icon is shown and playback stops.
 */
package app.circle.pm

import androidx.lifecycle.Lifecycle
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

class MessageStatusUpdater(
    private val activity: PrivateMessageActivity,
    private val item: CirclePrivateMessageItem
) {
    // null when the adapter is not available
    suspend fun update(): Unit? {
        return if (activity.lifecycle.currentState == Lifecycle.State.RESUMED && activity.actionSheet == null)
            activity.messageAdapter?.playAudio(item)
        else if (!activity.isDestroyed) {
            activity.messageAdapter?.showPlayIcon(item)
            activity.messageAdapter?.stopPlayback()
        } else Unit
    }
}
