/*
 * Runs on the activity one of two UI actions that share a text holder. The text is read from the
 * Ref only when run executes, so a value written after construction is still the one used. Each
 * target view is null-checked and skipped when absent, so the runnable never fails just because a
 * fragment is not attached.
 */
package app.circle2

import com.elrivan.bstage.browser.ui.circle.CircleActivity
import kotlin.jvm.internal.Ref

class CircleUpdateRunnable(private val activity: CircleActivity, private val text: Ref.ObjectRef<String>, private val kind: Int) : Runnable {
    override fun run() {
        // Kind 0 shows the same remaining time in the star chat, live and participant views; any other kind sends
        // it as a chat message.
        when (kind) {
            0 -> {
                val circleChatFragment = activity.chatFragmentListener
                if (circleChatFragment != null) {
                    circleChatFragment.setTimeLabel(text.element, activity.hasNewQuestion)
                }
                // The live view gets the time only while the activity is in the host-started live
                // mode. The star chat and participant views get it in every mode.
                if (activity.currentMode == CircleMode.TypeLiveHostStarted) {
                    val circleChatLiveFragment = activity.chatView
                    if (circleChatLiveFragment != null) {
                        circleChatLiveFragment.setRemainingTime(text.element, activity.hasNewQuestion)
                    }
                }
                val circleChatParticipantFragment = activity.participantFragment
                if (circleChatParticipantFragment != null) {
                    circleChatParticipantFragment.updateTimeLabel(text.element, activity.hasNewQuestion)
                }
            }
            else -> {
                // This reads activity.chatFragment, a different property from the
                // chatFragmentListener used by kind 0.
                val circleChatFragment = activity.chatFragment
                if (circleChatFragment != null) {
                    circleChatFragment.sendMessage(text.element, null, null)
                }
            }
        }
    }
}
