package app.browser.callbacks

import androidx.fragment.app.Fragment
import app.util.EventTracker
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import media.VideoRecorder

/**
 * Zero-argument callbacks of the room screens; [kind] selects the body (the app's kinds of the
 * merged lambda that storage.PostDelayedRunnable keeps).
 * 5, 9: the history screens' VOD player callback (CircleVodPlayerFragment only holds it);
 * 6, 10: an image save started from a history preview: a notice, except in picture-in-picture;
 * 8: the private video recorder, created lazily for its fragment.
 */
class ActionLambda(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        5, 9 -> Unit
        8 -> VideoRecorder((target as Fragment).requireContext())
        else -> {
            val fragment = target as Fragment
            val activity = fragment.requireActivity()
            if (activity !is CircleActivity || !activity.isInPictureInPictureMode) {
                EventTracker.showSnackbar(fragment.view, fragment.getString(R.string.p00274))
            }
            Unit
        }
    }
}
