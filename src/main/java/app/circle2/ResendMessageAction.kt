/*
 * Resends a chat message through the chat fragment's view model when the confirmation callback
 * receives true; false does nothing.
 */
package app.circle2

import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.sendbird.android.message.BaseMessage

class ResendMessageAction(
    private val owner: CircleChatFragment,
    private val sender: String?,
    private val receiver: String?,
    private val message: BaseMessage?,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // The bookmark item and current user id are read when invoked, not when the action is
            // built.
            owner.getViewModel().sendMessage(
                CircleActivity.bookMarkItem,
                SessionProvider.currentUser().id,
                sender,
                receiver,
                message,
                false
            )
        }
    }
}
