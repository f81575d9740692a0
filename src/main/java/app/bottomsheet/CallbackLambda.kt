/*
 * Runs one AudioRecordSheet action with no argument, chosen by kind. Kind 0 empties the waveform
 * and rewinds its cursor, kind 1 pauses the player if there is one, kinds 2 and 3 set the play
 * icon, and every other kind sets the pause icon. Each kind casts the sheet's binding to
 * VoiceRecordBaseBinding.
 */
package app.bottomsheet

import app.binding.VoiceRecordBaseBinding
import com.elrivan.bstage.kq.R
import kotlin.jvm.internal.Lambda

// audio callback
class CallbackLambda(
    val sheet: AudioRecordSheet,
    val kind: Int
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val visualizer = (sheet.binding as VoiceRecordBaseBinding).wave
                visualizer.amps.clear()
                visualizer.setCursorPosition(0.0f)
                visualizer.invalidate()
            }
            1 -> {
                sheet.player?.pause()
            }
            2 -> (sheet.binding as VoiceRecordBaseBinding).buttonPlay.setImageResource(R.drawable.ico_default_24_play)
            3 -> (sheet.binding as VoiceRecordBaseBinding).buttonPlay.setImageResource(R.drawable.ico_default_24_play)
            else -> (sheet.binding as VoiceRecordBaseBinding).buttonPlay.setImageResource(R.drawable.ico_default_24_pause)
        }
    }
}
