package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

/**
 * Posted after a sent message (kind 1 text, 2 video, 3 audio) joins the list: scrolls smoothly
 * back to the newest message, as the other send paths of [PrivateMessageActivity] do.
 */
class PostDelayedRunnable(private val activity: PrivateMessageActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.binding.list.smoothScrollToPosition(0)
    }
}
