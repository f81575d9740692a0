package app.circle2

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.sendbird.android.message.BaseMessage

/**
 * Answer to a resend prompt: only true sends the message again, and it goes out with isRetry
 * false.
 */
class ResendMessageAction(
    private val owner: CircleChatFragment,
    private val sender: String?,
    private val receiver: String?,
    private val message: BaseMessage?,
) : BooleanCallback {
    override fun invoke(p1: Any?): Any {
        // p1 must be a Boolean. A null or any other type throws.
        if (p1 as Boolean) {
            owner.getViewModel().sendMessage(
                CircleActivity.bookMarkItem,
                SessionProvider.currentUser().id,
                sender,
                receiver,
                message,
                false
            )
        }
        return Unit
    }
}
