package app.circle2

import android.view.View
import com.elrivan.bstage.browser.ui.circle.CircleActivity

/**
 * Observer action of [LivePlayerFragment]; kind 0 follows videoState (the host's profile over a
 * stopped video), 1 audioState (the mic-off icon), 2 hostConnectedState
 * (the room's live-paused overlay).
 */
class LivePlayerStateAction(private val fragment: LivePlayerFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val on = value as Boolean
        when (kind) {
            0 -> {
                fragment.binding.blackProfileLayout.visibility = if (on) View.GONE else View.VISIBLE
                fragment.binding.iconVideoOff.visibility = if (on) View.GONE else View.VISIBLE
            }
            1 -> {
                fragment.binding.iconMicOff.visibility = if (on) View.GONE else View.VISIBLE
            }
            else -> {
                val activity = fragment.activity
                if (activity is CircleActivity) activity.updateLimitState(CircleLimitType.PARTICIPANT_LIVE_PAUSE, on)
            }
        }
    }
}
