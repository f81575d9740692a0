package app.circle2

import app.callback.BooleanCallback
import com.sendbird.android.channel.i_2
import com.sendbird.android.params.UserMessageCreateParams

class SendMessageCallback(
    private val owner: CircleChatFragment,
    private val params: UserMessageCreateParams,
) : BooleanCallback {
    override fun invoke(bidirectional: Any?): Any? {
        // The message is sent only when the flag is true; a null openChannel also skips it.
        if (bidirectional == true) {
            val channel = owner.openChannel
            channel?.sendUserMessage(params, i_2(owner, 8))
        }
        return Unit
    }
}
