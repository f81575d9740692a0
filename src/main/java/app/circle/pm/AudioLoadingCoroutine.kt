/*
 * Shows a loading state on the row that is currently playing audio, then runs the audio download
 * on the IO dispatcher. For either of the two row binding types held as playingHolder, the play
 * icon is hidden and the progress bar is shown first; a null adapter or holder goes straight to
 * the download.
 */
package app.circle.pm

import android.view.View
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import app.binding.PrivateMessageItemBinding
import app.binding.PrivateMessageItemBinding7
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAudioMessage(
    privateMessageItem: CirclePrivateMessageItem,
    activity: PrivateMessageActivity,
    circleId: String,
    roomId: String) {

    activity.messageAdapter?.playingHolder?.let { holder ->
        when (holder) {
            is PrivateMessageItemBinding -> {
                holder.ivAudioPlay.visibility = View.GONE
                holder.pbAudio.visibility = View.VISIBLE
            }
            is PrivateMessageItemBinding7 -> {
                holder.ivAudioPlay.visibility = View.GONE
                holder.pbAudio.visibility = View.VISIBLE
            }
        }
    }

    withContext(Dispatchers.IO) { AudioDownloadCoroutine(privateMessageItem, activity, circleId, roomId).invoke() }
}
