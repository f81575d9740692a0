/*
 * Callback for a CircleLiveHostFragment. Kind 0 shows a ready preview view and calls onLiveEnded
 * once if the enabled flag is set; any other kind switches the CircleActivity back to chat mode
 * and adjusts the chat input.
 */
package app.circle2

import android.view.View
import com.elrivan.bstage.browser.ui.circle.CircleActivity

class ViewAttachLambda(
    private val fragment: CircleLiveHostFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                if (fragment.isAdded) {
                    // Removing children first keeps a single preview view when the ready callback
                    // fires again.
                    fragment.binding.previewContainer.removeAllViews()
                    fragment.binding.previewContainer.addView(p1 as View)
                    if (fragment.enabled) {
                        fragment.onLiveEnded()
                        // Clearing the flag after onLiveEnded makes the ending run once for each
                        // time the flag is set.
                        fragment.enabled = false
                    }
                }
            }
            else -> {
                p1 as Boolean
                fragment.requireActivity().let {
                    if (it is CircleActivity) {
                        it.hideChatInput()
                        it.switchMode(CircleMode.TypeChat, CircleMode.TypeChat, Orientation.None)
                        it.notifyHostLiveLimit()
                        if (it.chatLocked != it.chatExpandedFlag)
                            it.toggleChatHeight(false)
                    }
                }
            }
        }
    }
}
