package app.circle2

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.sendbird.android.message.BaseMessage
import kotlin.jvm.internal.Ref

/**
 * Answer to a resend prompt: only true sends the message again, and it goes out with isRetry
 * false.
 */
class ResendMessageAction(
    private val owner: CircleChatFragment,
    private val sender: Ref.ObjectRef<*>,
    private val receiver: Ref.ObjectRef<*>,
    private val message: BaseMessage,
) : BooleanCallback {
    override fun invoke(p1: Any?): Any {
        // p1 must be a Boolean. A null or any other type throws.
        if (p1 as Boolean) {
            owner.viewModel.sendMessage(
                CircleActivity.bookMarkItem,
                SessionProvider.currentUser().id,
                sender.element as String?,
                receiver.element as String?,
                message = message,
                isRetry = false
            )
        }
        return Unit
    }
}
