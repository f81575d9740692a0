/*
 * Handles the result of fetching a Sendbird open channel. On success it enters the channel,
 * passing a SendbirdEnterCallback built with the same type and fragment. On failure it logs the
 * error and asks a hosting CircleActivity to handle it.
 */
package app.circle2

import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.OpenChannelCallbackHandler
import app.util.AppUtils

/**
 * type selects the target: 0 means a CircleChatFragment, 1 a CircleStarChatFragment. Any other
 * value forwards to OpenChannel.g0 with target used as the handler. A mismatched target fails the
 * cast.
 */
class OpenChannelEnterHandler(
    private val target: Any,
    private val type: Int
) : OpenChannelCallbackHandler {
    override fun onResult(channel: OpenChannel?, e: SendbirdException?) {
        when (type) {
            0 -> {
                val fragment = target as CircleChatFragment
                // Type 0 drops the result entirely once its fragment is detached. Type 1 makes no
                // such check.
                if (fragment.isAdded) {
                    if (e != null) {
                        AppUtils.log("sendbird>>getChannel fail / " + e.message + " / " + e.code, "devlog")
                        // requireActivity throws when the fragment is detached. This try swallows
                        // that, and anything thrown by handleChannelError.
                        try {
                            if (fragment.requireActivity() is CircleActivity) {
                                (fragment.requireActivity() as CircleActivity).handleChannelError()
                            }
                        } catch (e1: Exception) {
                        }
                    } else {
                        AppUtils.log("sendbird>>enter", "devlog")
                        // A null channel with no error is skipped without any log or callback.
                        channel?.enter(SendbirdEnterCallback(0, fragment, channel))
                    }
                }
            }
            1 -> {
                val fragment = target as CircleStarChatFragment
                // Unlike type 0, this failure log omits the error code.
                if (e != null) {
                    AppUtils.log("sendbird>star>getChannel fail / " + e.message, "devlog")
                    try {
                        if (fragment.requireActivity() is CircleActivity) {
                            (fragment.requireActivity() as CircleActivity).handleChannelError()
                        }
                    } catch (e1: Exception) {
                    }
                } else {
                    // Logs the channel's operator list before entering.
                    AppUtils.log("sendbird>staroperator!! = " + channel?.operators.toString(), "devlog")
                    channel?.enter(SendbirdEnterCallback(1, fragment, channel))
                }
            }
            else -> OpenChannel.g0(target as OpenChannelCallbackHandler, channel, e)
        }
    }
}
