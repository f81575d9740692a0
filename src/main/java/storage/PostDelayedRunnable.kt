package storage

import android.view.View
import androidx.fragment.app.FragmentManager
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleHistoryActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateHistoryActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity
import com.elrivan.bstage.browser.ui.image.ImagePreviewActivity
import com.elrivan.bstage.kq.R
import app.circle2.CircleHistoryFragment as CirclePlayerFragment
import app.circle2.CircleHistoryFragment as LiveChatFragment
import app.binding.RecyclerBaseBinding2 as ActivityMessageThreadBinding
import app.binding.SearchBinding as FragmentCirclePlayerBinding
import kotlin.jvm.internal.Lambda
import app.util.EventTracker as SnackbarHelper

/**
 * Several zero-argument lambdas merged into one class; [kind] selects the body that runs. The
 * callers name it app.browser.callbacks.ActionLambda too. Kinds 5 and 9 are the history screens'
 * VOD player close, 6 and 10 the history preview's notice, 12 the thread list's update after an
 * older page, 15 the image preview's close. (The shrunk build also merged library lambdas in here
 * that reach private or shrunk members only their libraries hold: datastore's file claim, a
 * lifecycle owner helper, a compat holder and sqlite's open helper as kinds 0 to 3, a client
 * listener check as 17, and kotlin-reflect's type and property lambdas as 19 and above; nothing in
 * the app builds those, so this copy leaves them out. So are the app kinds whose classes or
 * members the tree holds under other shapes or not at all: 4, the add-site log
 * of a bookmark dialog (WebStageInfoAction kind 2 sends it), 7, the voice recorder's finish
 * callback that resets the record screen's icon and lock (the recorder stand-in
 * app.audio.AppComponents has no such callback), 8, the stream encoder
 * (PrivateVideoRecordFragment builds its media.VideoRecorder itself),
 * 11, a dialog's dismiss, 13 and 14, the avatar and cover crop pickers, and 16, the home
 * tutorial's dismiss (HomeTutorialObserver clears it inline).)
 */
class PostDelayedRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {

    fun runAction() {
        when (kind) {
            // Closes the VOD player: its back stack entry, "player", comes off.
            5 -> (target as CircleHistoryActivity).supportFragmentManager.popBackStack("player", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            6 -> {
                val fragment = target as CirclePlayerFragment
                val activity = fragment.requireActivity()
                val root = (fragment.getBinding() as FragmentCirclePlayerBinding).root
                val message = fragment.getString(R.string.p00274)
                // The message is suppressed only while a CircleActivity is in picture-in-picture
                // mode. Any other host activity always shows it.
                if (activity !is CircleActivity || !activity.isInPictureInPictureMode) {
                    SnackbarHelper.show(root, message)
                }
            }
            9 -> (target as PrivateHistoryActivity).supportFragmentManager.popBackStack("player", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            10 -> {
                val fragment = target as LiveChatFragment
                val activity = fragment.requireActivity()
                val root = (fragment.getBinding() as FragmentCirclePlayerBinding).root
                val message = fragment.getString(R.string.p00274)
                if (activity !is CircleActivity || !activity.isInPictureInPictureMode) {
                    SnackbarHelper.show(root, message)
                }
            }
            12 -> {
                val activity = target as PrivateMessageThreadActivity
                // A destroyed activity gets no update and no scroll.
                if (!activity.isDestroyed) {
                    activity.messageAdapter?.removeAt(1)
                    // Scrolling happens only while the list sits at its newest message.
                    if (activity.isFirstLoad) {
                        (activity.getBinding() as ActivityMessageThreadBinding).list.scrollToPosition(0)
                    }
                }
            }
            15 -> (target as ImagePreviewActivity).finish()
            else -> (target as View).invalidate()
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            // These kinds run only for their side effects and return Unit. Kind 18 reaches the
            // else branch of runAction, so its target must be a View.
            else -> {
                runAction()
                Unit
            }
        }
    }
}
