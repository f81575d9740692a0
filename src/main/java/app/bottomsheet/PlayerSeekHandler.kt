/*
 * Handles seek events for AudioRecordSheet. kind 0 seeks the player and resumes playback when the
 * flag is true; any other kind only moves the visualizer cursor and updates the hint text.
 */
package app.bottomsheet

import app.binding.VoiceRecordBaseBinding
import com.imn.iivisu.PlayerVisualizer

class PlayerSeekHandler(
    private val owner: AudioRecordSheet,
    private val kind:Int
) : Function2<Long, Boolean, Unit> {

    override fun invoke(position: Long, seeking: Boolean) {
        when(kind){
            0->{
                owner.player?.player?.seekTo(position)
                if (seeking) {
                    owner.player?.play()
                }
            }else->{
                // Throws ClassCastException if the owner's binding is of another type.
                val binding = owner.binding as VoiceRecordBaseBinding
                val visualizer: PlayerVisualizer = binding.visualizer
                    // The cursor is position divided by C, times G. For example, position 500, C
                    // 1000 and G 200 give 100.
                    visualizer.setCursorPosition(((position.toFloat() / visualizer.C) * visualizer.G))
                    visualizer.invalidate()
                val hint = owner.formatDuration(position)
                binding.hintText.text = hint
            }
        }
    }
}
