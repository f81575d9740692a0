package app.audio

import android.content.Context

/** Makes the audio players of one kind (flags kept for the caller). */
class PositionInfo(val kind: Int, val flags: Int) {
    fun create(context: Context): AudioPlayer = AudioPlayer(context)
}
