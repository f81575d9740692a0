/*
 * Sends the prepared user message on the owner's open channel when invoked with true; false, or a
 * missing open channel, sends nothing.
 */
package app.circle2

import com.sendbird.android.channel.i_2
import com.sendbird.android.params.UserMessageCreateParams

class SendMessageCallback(
    private val owner: CircleChatFragment,
    private val params: UserMessageCreateParams,
) : (Boolean) -> Unit {
    override fun invoke(bidirectional: Boolean) {
        if (bidirectional) {
            val channel = owner.openChannel
            channel?.sendUserMessage(params, i_2(owner, 8))
        }
    }
}
