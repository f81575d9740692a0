/*
 * Turns live-state updates into changes on the CircleVideoFragment's binding or calls on its
 * hosting CircleActivity. One instance is built for each observed state. Its kind decides both how
 * the incoming value is cast and what that value drives, and a value of the wrong type throws a
 * ClassCastException.
 */
package app.circle2

import android.view.View
import com.elrivan.bstage.browser.ui.circle.CircleActivity

/**
 * Observer callback of [CircleVideoFragment]; `kind` selects which live state it reacts to.
 */
class CircleObserverAdapter(
    private val owner: CircleVideoFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        // Kind 5 carries text instead of a flag, so it is handled before the Boolean kinds.
        if (kind == 5) {
            val chatData = param as String
            owner.binding.txtDebug.text = chatData
        } else {
            when (kind) {
                1 -> {
                    val hasVideo = param as Boolean
                    // With video off, both the black profile cover and the video-off icon show;
                    // with video on, both are hidden.
                    if (hasVideo.not()) {
                        owner.binding.blackProfileLayout.visibility = View.VISIBLE
                        owner.binding.iconVideoOff.visibility = View.VISIBLE
                    } else {
                        owner.binding.blackProfileLayout.visibility = View.GONE
                        owner.binding.iconVideoOff.visibility = View.GONE
                    }
                }
                2 -> {
                    val hasAudio = param as Boolean
                    if (hasAudio.not()) {
                        owner.binding.iconMicOff.visibility = View.VISIBLE
                    } else {
                        owner.binding.iconMicOff.visibility = View.GONE
                    }
                }
                3 -> {
                    val isCanceled = param as Boolean
                    // The limit state is updated only when the host is a CircleActivity; otherwise
                    // the flag is ignored.
                    if (owner.requireActivity() is CircleActivity) {
                        (owner.requireActivity() as CircleActivity).updateLimitState(
                            CircleLimitType.PARTICIPANT_LIVE_PAUSE,
                            isCanceled,
                        )
                    }
                }
                4 -> {
                    val hasChat = param as Boolean
                    owner.binding.txtDebug.visibility = if (hasChat) View.VISIBLE else View.GONE
                }
                else -> {
                    // Any other kind, including 0, which the fragment uses for errorState, casts
                    // the value and then ignores it while finishing the activity. Exceptions, such
                    // as requireActivity failing on a detached fragment, are swallowed.
                    param as Boolean
                    try {
                        if (owner.requireActivity() is CircleActivity) {
                            (owner.requireActivity() as CircleActivity).finishWithTypeTwo()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
