/*
 * Builds an AudioPlayer for a given context, usable as a plain function.
 */
package app.audio

import android.content.Context

object PlayerFactory : (Context) -> AudioPlayer {

    override fun invoke(context: Context): AudioPlayer =
        AudioPlayer(context)
}
