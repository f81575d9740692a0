/*
 * Runs as a callback that updates the private-message row the adapter marks as playing, for the
 * given AudioPlayer. Mode 0 shows the pause icon and sets the seek bar maximum from the track
 * position. Any other mode shows the play icon, writes the formatted position into a text view and
 * clears the adapter's playingPath. Both branches act only while the adapter's playingPath equals
 * the track's file path. They touch views only if the stored holder's root tag still equals
 * playingPosition, so a holder now bound to another row is left alone.
 */
package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter

import app.audio.AudioPlayer
import app.binding.PrivateMessageItemBinding
import app.binding.PrivateMessageItemBinding7
import com.elrivan.bstage.kq.R

class AudioPlayerUpdater constructor(
    private val owner: PrivateMessageAdapter,
    private val track: AudioPlayer,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // The two binding layouts are told apart by type, and each names its icon and progress
            // views differently.
            0 -> {
                if (owner.playingPath == track.getFilePath()) {
                    val currentPosition = track.position
                    val holder = owner.playingHolder
                    if (holder != null && holder.root.tag == owner.playingPosition) {
                        if (holder is PrivateMessageItemBinding) {
                            holder.verifiedBadge.setImageResource(R.drawable.ico_default_16_pause)
                            // A negative position is skipped, which leaves the previous maximum in
                            // place; toInt keeps only the low 32 bits, so a position beyond Int
                            // range would not carry over unchanged.
                            if (currentPosition >= 0L) {
                                holder.seekBar.max = currentPosition.toInt()
                            }
                        } else if (holder is PrivateMessageItemBinding7) {
                            holder.moreIcon.setImageResource(R.drawable.ico_default_16_pause)
                            if (currentPosition >= 0L) {
                                holder.progressSeekBar.max = currentPosition.toInt()
                            }
                        }
                    }
                }
            }
            else -> {
                // Once the paths match, every later step of this branch depends only on the holder
                // and its tag.
                val path = owner.playingPath
                val realPath = track.getFilePath()
                if (path == realPath) {
                    val holder = owner.playingHolder
                    if (holder != null) {
                        if (holder.root.tag == owner.playingPosition) {
                            if (holder is PrivateMessageItemBinding) {
                                holder.verifiedBadge.setImageResource(R.drawable.ico_default_16_play)
                            } else if (holder is PrivateMessageItemBinding7) {
                                holder.moreIcon.setImageResource(R.drawable.ico_default_16_play)
                            }
                        }
                        if (holder.root.tag == owner.playingPosition) {
                            val currentPosition = track.position
                            if (holder is PrivateMessageItemBinding) {
                                holder.verifiedBadge.setImageResource(R.drawable.ico_default_16_play)
                                // The text view gets the formatted position only when it is zero
                                // or more; otherwise it keeps its earlier text.
                                if (currentPosition >= 0L) {
                                    val duration =
                                        PrivateMessageAdapter.formatDuration(currentPosition)
                                    holder.commentCount.text = duration
                                }
                            } else if (holder is PrivateMessageItemBinding7) {
                                holder.moreIcon.setImageResource(R.drawable.ico_default_16_play)
                                if (currentPosition >= 0L) {
                                    val duration =
                                        PrivateMessageAdapter.formatDuration(currentPosition)
                                    holder.dateText.text = duration
                                }
                            }
                        }
                    }
                    // This is cleared even when no holder matched, so a later mode-0 call for this
                    // track no longer passes the path check and leaves the row as it is.
                    owner.playingPath = ""
                }
            }
        }
        return
    }
}
