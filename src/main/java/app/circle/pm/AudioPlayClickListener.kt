package app.circle.pm

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import java.io.File

/**
 * Play button of a voice message row (kind 0: PrivateMessageViewHolder2, 1: the adapter's own
 * row). A downloaded file plays, or pauses and resumes when it is the one loaded; a file not yet
 * downloaded is asked for through onTranslateRequest, whose download starts playback. A pending
 * message does nothing.
 */
class AudioPlayClickListener(
    private val item: CirclePrivateMessageItem,
    private val adapter: PrivateMessageAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val position: Int,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (item.isPending) return
        val localPath = item.audio?.audioLocalPath
        if (!localPath.isNullOrEmpty() && File(localPath).exists()) {
            if (adapter.playingPath == localPath && adapter.audioPlayer != null) {
                adapter.togglePlayback(item)
                return
            }
            adapter.playingPosition = position
            adapter.playAudio(item)
            // The rebind makes this row the playing holder, so the player's callbacks reach it.
            adapter.notifyItemChanged(position)
        } else {
            adapter.playingPosition = position
            adapter.onTranslateRequest?.invoke(item)
        }
    }
}
