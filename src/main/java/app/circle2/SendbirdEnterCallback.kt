/*
 * Handles the results of several Sendbird completion calls in one class, choosing the branch by
 * mode and casting arg0 and arg1 to what that branch expects. Mode 0 completes entering the
 * regular chat. On error it calls a CircleActivity finish method. On success it registers the
 * connection and channel handlers, stores the channel, requests mute info, sets the participant
 * count and loads earlier messages. Mode 1 enters the star chat and queries its operators with a
 * page limit of 100. Mode 2 and every other value pass the error on to OpenChannel and
 * SendbirdPushHelper calls.
 */
package app.circle2

import analytics.tracking.TaskLambda
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.CompletionHandler
import com.sendbird.android.handler.PushRequestCompleteHandler
import com.sendbird.android.push.SendbirdPushHelper
import java.util.concurrent.CountDownLatch
import com.sendbird.android.params.OperatorListQueryParams

class SendbirdEnterCallback(private val mode: Int, private val arg0: Any?, private val arg1: Any?) : CompletionHandler {

    /**
     * Each cast relies on the mode matching the arguments the handler was built with. A mismatch
     * throws ClassCastException.
     */
    override fun onResult(e: SendbirdException?) {
        when (mode) {
            0 -> {
                val fragment = arg0 as CircleChatFragment
                val channel = arg1 as OpenChannel?
                if (fragment.isAdded) {
                    if (e != null) {
                        AppUtils.logError("sendbird>>enter fail / ${e.message} / ${e.code}", "max")
                        // Code 900100 calls finishWithTypeOne. Every other code calls
                        // finishWithTypeTwo, with any exception swallowed.
                        if (e.code == 900100) {
                            if (fragment.requireActivity() is CircleActivity) {
                                (fragment.requireActivity() as CircleActivity).finishWithTypeOne()
                            }
                        } else {
                            try {
                                if (fragment.requireActivity() is CircleActivity) {
                                    (fragment.requireActivity() as CircleActivity).finishWithTypeTwo()
                                }
                            } catch (exception: Exception) { }
                        }
                    } else {
                        AppUtils.logError("sendbird>>enter ok", "max")
                        // Handlers are registered only after a successful enter, and both are
                        // bound to this fragment.
                        SendbirdChat.addConnectionHandler(
                            "connection_handler_id",
                            ChatConnectionHandler(fragment, 0)
                        )
                        SendbirdChat.addChannelHandler(
                            "channel_handler_id",
                            CircleChatHandler(fragment, 0)
                        )
                        // A null channel is stored as is. The mute query is then skipped and the
                        // participant count falls back to 0.
                        fragment.openChannel = channel
                        channel?.getMyMutedInfo(MyMutedInfoResultHandler(fragment))
                        // Throws if the adapter has not been set up yet
                        fragment.chatAdapter
                        if (fragment.requireActivity() is CircleActivity) {
                            val activity = fragment.requireActivity() as CircleActivity
                            activity.setParticipantCount(channel?.participantCount ?: 0)
                        }
                        // The load runs last, after the handlers, channel and count are set.
                        fragment.loadPreviousMessages(Long.MAX_VALUE)
                    }
                }
            }
            1 -> {
                val fragment = arg0 as CircleStarChatFragment
                // arg1 must be a non-null OpenChannel here, because the cast is non-nullable.
                val channel = arg1 as OpenChannel
                if (e != null) {
                    // Unlike mode 0, a star enter failure has one outcome for every error code and
                    // does not check isAdded first.
                    com.android.billingclient.api.a_2.w("sendbird>starenter fail / ", e.message, "max")
                    try {
                        if (fragment.requireActivity() is CircleActivity) {
                            (fragment.requireActivity() as CircleActivity).finishWithTypeTwo()
                        }
                    } catch (exception: Exception) { }
                } else {
                    AppUtils.logError("sendbird>star>enter ok", "max")
                    val query = channel.createOperatorListQuery(OperatorListQueryParams().apply { limit = 100 })
                    // senderUserIds is emptied before the operator fetch, so ids from an earlier
                    // enter do not remain.
                    fragment.senderUserIds.clear()
                    fragment.fetchOperatorList(query, TaskLambda(8, fragment, channel))
                }
            }
            2 -> {
                OpenChannel.Companion.a(arg0 as kotlin.jvm.internal.y_2, arg1 as CountDownLatch, e)
            }
            else -> {
                // Any mode other than 0, 1 and 2 lands here, so arg0 must be a String and arg1 a
                // PushRequestCompleteHandler.
                SendbirdPushHelper.f(arg0 as String, arg1 as PushRequestCompleteHandler, e)
            }
        }
    }
}
