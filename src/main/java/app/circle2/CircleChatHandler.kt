/*
 * Receives Sendbird open-channel events and applies them to one of two chat screens, chosen by the
 * mode given at construction: 0 drives a CircleChatFragment, and any other value drives a
 * CircleStarChatFragment. The message callbacks first compare the event's channel URL with the
 * host's openChannel, then edit the host adapter's backing list and resubmit it. Other callbacks
 * update the host activity's participant count, lock state or lifecycle. The general chat trims
 * old items when the user is scrolled deep into a long list. The star chat keeps only messages
 * from senders in the host's senderUserIds or with STAR metadata, and in mode 1 those ids are
 * cleared and refetched whenever the operators change.
 */
package app.circle2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.circle3.CircleDialogFragment
import app.purchase.IapResultRunnable
import app.ui.BaseFragment
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.handler.OpenChannelHandler
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.params.OperatorListQueryParams
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User
import kotlin.math.abs

/**
 * Events are not limited to the host's channel, which is why the message callbacks check
 * channel.url before they touch any list. Overrides that call super run the base handler's
 * behaviour before their own logging or UI work.
 */
class CircleChatHandler(host: BaseFragment, mode: Int) : OpenChannelHandler() {

    /**
     * Selects the branch in every override: 0 treats host as CircleChatFragment, and every other
     * value treats it as CircleStarChatFragment. onOperatorUpdated is the one place that acts only
     * for the value 1.
     */
    val mode: Int
    /**
     * Cast on each use to the fragment type that matches mode. A host of the wrong type throws
     * ClassCastException, which is swallowed only where the cast sits inside a try.
     */
    val host: BaseFragment
    init {
        this.mode = mode
        this.host = host
    }

    /**
     * Only logs. The two branches differ in nothing but the log text.
     */
    override fun onChannelChanged(channel: BaseChannel) {
        when (mode) {
            0 -> {
                AppUtils.logError("sendbird>>onChannelChanged $channel", "max")
            }

            else -> {
                AppUtils.logError("sendbird>star>onChannelChanged $channel", "max")
            }
        }
    }

    override fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {
        when (mode) {
            0 -> {
                AppUtils.logError("sendbird>>onChannelDeleted $channelUrl", "max")
                // requireActivity throws IllegalStateException once the fragment is detached. That
                // exception, or a failed cast, is swallowed here, and the activity is then not
                // finished.
                try {
                    // The notice is shown first, unless the activity is in picture-in-picture, and
                    // the activity is closed right after.
                    AppUtils.showIfNotInPictureInPicture(
                        (host as CircleChatFragment).requireActivity(),
                        (host as CircleChatFragment).binding.root,
                        "This channel has been deleted."
                    )
                    (host as CircleChatFragment).requireActivity().finish()
                } catch (e: java.lang.Exception) {
                }
            }

            else -> {
                AppUtils.logError("sendbird>star>onChannelDeleted", "max")
                // This branch has no try, so a detached star fragment or a wrong host type throws
                // out of the SDK callback.
                AppUtils.showIfNotInPictureInPicture(
                    (host as CircleStarChatFragment).requireActivity(),
                    (host as CircleStarChatFragment).binding.root,
                    "This channel has been deleted."
                )
                (host as CircleStarChatFragment).requireActivity().finish()
            }
        }
    }

    override fun onChannelParticipantCountChanged(openChannels: List<OpenChannel>) {
        when (mode) {
            0 -> {
                // super runs before the logging, so the base behaviour happens even if the logging
                // throws.
                super.onChannelParticipantCountChanged(openChannels)
                try {
                    AppUtils.logError(
                        "CircleChatFragment.onChannelParticipantCountChanged ${openChannels.size} ==============================",
                        "max"
                    )
                    // The sum is only logged. For example, counts of 3 and 5 log 3, then 5, then
                    // total 8, and an empty batch logs a total of 0.
                    var total = 0
                    for (openChannel in openChannels) {
                        total += openChannel.participantCount
                        AppUtils.logError(
                            "CircleChatFragment.onChannelParticipantCountChanged ${openChannel.participantCount}",
                            "max"
                        )
                    }
                    AppUtils.logError(
                        "CircleChatFragment.onChannelParticipantCountChanged total => $total",
                        "max"
                    )
                } catch (e: Exception) {

                }
            }

            else -> {
                // Same counting as mode 0, with log lines prefixed for the star screen.
                super.onChannelParticipantCountChanged(openChannels)
                try {
                    AppUtils.logError(
                        "CircleStarChatFragment.onChannelParticipantCountChanged ${openChannels.size} ==============================",
                        "max"
                    )
                    var total = 0
                    for (openChannel in openChannels) {
                        total += openChannel.participantCount
                        AppUtils.logError(
                            "CircleStarChatFragment.onChannelParticipantCountChanged ${openChannel.participantCount}",
                            "max"
                        )
                    }
                    AppUtils.logError(
                        "CircleStarChatFragment.onChannelParticipantCountChanged total => $total",
                        "max"
                    )
                } catch (e: Exception) {

                }
            }
        }
    }

    override fun onMessageDeleted(channel: BaseChannel, messageId: Long) {
        when (mode) {
            0 -> {
                AppUtils.logError(
                    "onMessageDeleted $channel",
                    "max"
                )
                AppUtils.logError(
                    "onMessageDeleted $messageId",
                    "max"
                )
                // Deletions on other channels are ignored. The deleted id goes to replaceMessages
                // as a one-item list, together with a ChatRefreshTask for the host.
                if (channel.url == (host as CircleChatFragment).openChannel?.url) {
                    (host as CircleChatFragment).chatAdapter.replaceMessages(
                        listOf(messageId),
                        ChatRefreshTask(host as CircleChatFragment, 13)
                    )
                }
            }

            else -> {
                AppUtils.logError(
                    "onMessageDeleted $channel",
                    "max"
                )
                AppUtils.logError(
                    "onMessageDeleted $messageId",
                    "max"
                )
                // Any exception while removing or checking emptiness is swallowed, and the empty
                // layout then keeps its current visibility.
                if (channel.url == (host as CircleStarChatFragment).openChannel?.url) {
                    try {
                        (host as CircleStarChatFragment).circleStarChatAdapter.removeByMessageId(messageId)
                        // The star list shows pendingMessages and chatItems (see
                        // onMessageReceived); itemCount still holds the count from before the
                        // removal, whose new list is diffed in the background.
                        if ((host as CircleStarChatFragment).circleStarChatAdapter.pendingMessages.isEmpty() &&
                            (host as CircleStarChatFragment).circleStarChatAdapter.chatItems.isEmpty()) {
                            (host as CircleStarChatFragment).binding.emptyLayout.visibility =
                                View.VISIBLE
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
        when (mode) {
            0 -> {
                AppUtils.logError(
                    "onMessageReceived $channel",
                    "max"
                )
                AppUtils.logError(
                    "onMessageReceived $message",
                    "max"
                )
                // This cast is outside any try, so a host of another type throws from this
                // callback.
                if (channel.url == (host as CircleChatFragment).openChannel?.url) {
                    AppUtils.logError(
                        "onMessageReceived channel.url == currentOpenChannel?.url",
                        "max"
                    )
                    // A message that arrives while the fragment is not added is dropped. Neither
                    // the trim path nor the default path runs, and nothing is queued for later.
                    if ((host as CircleChatFragment).isAdded) {
                        try {
                            // The value is null when the layout manager is unset or is not a
                            // LinearLayoutManager. In that case the trim branch is skipped and the
                            // default add below runs.
                            val positionT =
                                (((host as CircleChatFragment).binding.rvList.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition())
                            if (positionT != null) {
                                val f = (host as CircleChatFragment).chatAdapter.itemCount
                                AppUtils.logError(
                                    "checkmax>> $positionT / $f",
                                    "max"
                                )
                                // Trimming happens only deep in a long list. For example, position
                                // 350 with 1200 items trims, while position 250 with 1200 items,
                                // or position 350 with 900 items, goes to the default add.
                                if (positionT > 300 && f > 1000) {
                                    val size = (host as CircleChatFragment).chatAdapter.chatDataList.size
                                    AppUtils.logError(
                                        "checkmax>> $size == $f",
                                        "max"
                                    )
                                    // Resets the adapter when its item count has drifted more than
                                    // 5 from chatDataList. For example, size 1010 against
                                    // itemCount 1003 gives 7 and resets, while 1005 against 1003
                                    // gives 2 and does not.
                                    if (abs(size - f) > 5) {
                                        AppUtils.logError(
                                            "checkmax>> mergeListReplace",
                                            "max"
                                        )
                                        (host as CircleChatFragment).chatAdapter.submitList(
                                            null,
                                            IapResultRunnable(2)
                                        )
                                    }
                                    AppUtils.logError(
                                        "checkmax>> remove 200",
                                        "max"
                                    )
                                    // Drop up to 200 of the oldest items to keep the list bounded
                                    for (i in 0..199) {
                                        // Both checks pass only for a non-empty list, so the loop
                                        // stops early on short lists. A list of 150 loses all 150,
                                        // and a list of 1200 drops to 1000.
                                        if ((host as CircleChatFragment).chatAdapter.chatDataList.size >= 1 && (host as CircleChatFragment).chatAdapter.chatDataList.size > 0) {
                                            (host as CircleChatFragment).chatAdapter.chatDataList.removeAt(
                                                0
                                            )
                                        } else {
                                            break
                                        }
                                    }
                                    // Built before the append and handed to submitChatList
                                    // together with the trimmed list.
                                    val refreshTask = ChatRefreshTask(
                                        host as CircleChatFragment,
                                        11
                                    )
                                    // The new message goes to the end after the oldest items were
                                    // removed from index 0. For example, 1200 items become 1000,
                                    // then 1001.
                                    if (AppUtils.isDisplayableMessage(message)) {
                                        (host as CircleChatFragment).chatAdapter.chatDataList.add(
                                            (host as CircleChatFragment).chatAdapter.toChatData(message)
                                        )
                                    }
                                    (host as CircleChatFragment).chatAdapter.submitChatList(refreshTask)
                                    // Returning skips the default path, so the message is not
                                    // appended a second time.
                                    return
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception in the trim branch is logged, and control falls
                            // through to the default add below.
                            AppUtils.logError(
                                "checkmax>> $e",
                                "max"
                            )
                        }
                        AppUtils.logError(
                            "checkmax>> defaultAdd",
                            "max"
                        )
                        // Same drift test as the trim branch, applied on every default add. For
                        // example, 40 items against an itemCount of 30 resets the adapter, while
                        // 33 against 30 does not.
                        val f = (host as CircleChatFragment).chatAdapter.itemCount
                        val size = (host as CircleChatFragment).chatAdapter.chatDataList.size
                        if (abs(size - f) > 5) {
                            AppUtils.logError(
                                "checkmax>> mergeListReplace",
                                "max"
                            )
                            (host as CircleChatFragment).chatAdapter.submitList(null, IapResultRunnable(3))
                        }
                        val refreshTask = ChatRefreshTask(
                            host as CircleChatFragment,
                            12
                        )
                        // Messages that are not displayable are not added, but the list is still
                        // submitted so the adapter always holds chatDataList.
                        if (AppUtils.isDisplayableMessage(message)) {
                            (host as CircleChatFragment).chatAdapter.chatDataList.add(
                                (host as CircleChatFragment).chatAdapter.toChatData(message)
                            )
                        }
                        (host as CircleChatFragment).chatAdapter.submitChatList(refreshTask)
                    }
                }
            }

            else -> {
                AppUtils.logError(
                    "star onMessageReceived $channel",
                    "max"
                )
                AppUtils.logError(
                    "star onMessageReceived $message",
                    "max"
                )
                // senderUserIds is the filter used below, and it is empty between a clear in
                // onOperatorUpdated and the next fetch.
                AppUtils.logError(
                    "star starUserIds ${(host as CircleStarChatFragment).senderUserIds}",
                    "max"
                )
                AppUtils.logError(
                    "star message.sender?.userId ${message.sender?.userId}",
                    "max"
                )
                // Messages for other channels are ignored.
                if (channel.url == (host as CircleStarChatFragment).openChannel?.url) {
                    // A message passes if its sender id is in senderUserIds or its sender metadata
                    // has type equal to STAR. A sender with no metadata fails the second test,
                    // because null never equals STAR.
                    if ((host as CircleStarChatFragment).senderUserIds.contains(
                            message.sender?.userId
                        ) || (message.sender?.metaData?.get("type") == "STAR")
                    ) {
                        (host as CircleStarChatFragment).recyclerObserver.loading = true
                        // The `+` builds a new list with pendingMessages ahead of chatItems, so
                        // pending items stay above received ones. A non-displayable message is
                        // neither added nor resubmitted.
                        if (AppUtils.isDisplayableMessage(message)) {
                            (host as CircleStarChatFragment).circleStarChatAdapter.chatItems.add(
                                (host as CircleStarChatFragment).circleStarChatAdapter.createChatData(message)
                            )
                            (host as CircleStarChatFragment).circleStarChatAdapter.submitList(
                                (host as CircleStarChatFragment).circleStarChatAdapter.pendingMessages +
                                    (host as CircleStarChatFragment).circleStarChatAdapter.chatItems,
                                IapResultRunnable(5)
                            )
                        }
                        // Runs for every accepted message, displayable or not, so the empty layout
                        // is hidden as soon as any star message arrives.
                        if ((host as CircleStarChatFragment).binding.emptyLayout.visibility == View.VISIBLE) {
                            (host as CircleStarChatFragment).binding.emptyLayout.visibility =
                                View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {
        when (mode) {
            0 -> {
                AppUtils.logError(
                    "onMessageUpdated $channel",
                    "max"
                )
                AppUtils.logError(
                    "onMessageUpdated $message",
                    "max"
                )
                // Updates on other channels are ignored. Matching updates go to updateMessages as
                // a one-item list with a ChatRefreshTask.
                if (channel.url == (host as CircleChatFragment).openChannel?.url) {
                    (host as CircleChatFragment).chatAdapter.updateMessages(
                        listOf(message),
                        ChatRefreshTask(host as CircleChatFragment, 10)
                    )
                }
            }

            else -> {
                AppUtils.logError(
                    "onMessageUpdated $channel",
                    "max"
                )
                AppUtils.logError(
                    "onMessageUpdated $message",
                    "max"
                )
                if (channel.url == (host as CircleStarChatFragment).openChannel?.url) {
                    // Uses the same sender filter as onMessageReceived, so edits to messages from
                    // senders that don't match are not applied.
                    if ((host as CircleStarChatFragment).senderUserIds.contains(
                            message.sender?.userId
                        ) || (message.sender?.metaData?.get("type") == "STAR")
                    ) {

                        (host as CircleStarChatFragment).circleStarChatAdapter.updateMessages(listOf(message))
                    }
                }
            }
        }
    }

    override fun onOperatorUpdated(channel: BaseChannel) {
        when (mode) {
            // Only mode 1 refreshes operators. Other non-zero modes, which use the star fragment
            // elsewhere, fall to else and only call super.
            1 -> {
                super.onOperatorUpdated(channel)
                AppUtils.logError(
                    "onOperatorUpdated",
                    "max"
                )
                // The query asks for up to 100 operators. senderUserIds is cleared before
                // fetchOperatorList, so until that list is refilled only senders with STAR
                // metadata pass the star filter.
                val operatorListQuery = channel.createOperatorListQuery(OperatorListQueryParams().apply { limit = 100 })
                (host as CircleStarChatFragment).senderUserIds.clear()
                (host as CircleStarChatFragment).fetchOperatorList(operatorListQuery, null)
            }

            else -> {
                super.onOperatorUpdated(channel)
            }
        }
    }

    override fun onUserBanned(channel: BaseChannel, user: RestrictedUser) {
        when (mode) {
            0 -> {
                super.onUserBanned(channel, user)
                AppUtils.logError("onUserBanned $channel", "max")
                AppUtils.logError("onUserBanned $user", "max")
                // Only a ban of the signed-in user matters. With no current user the right side is
                // null, and the comparison fails.
                if (user.userId == SendbirdChat.getCurrentUser()?.userId) {
                    try {
                        // The activity is finished only when it is a CircleActivity. A detached
                        // fragment or a wrong host type is swallowed silently.
                        if ((host as CircleChatFragment).requireActivity() is CircleActivity) {
                            ((host as CircleChatFragment).requireActivity() as CircleActivity).finishWithTypeOne()
                        }
                    } catch (e: Exception) {

                    }
                }
            }

            else -> {
                super.onUserBanned(channel, user)
            }
        }
    }

    override fun onUserEntered(channel: OpenChannel, user: User) {
        when (mode) {
            0 -> {
                super.onUserEntered(channel, user)
                AppUtils.logError("onUserEntered $channel", "max")
                com.android.billingclient.api.a_2.w(
                    "onUserEntered ",
                    user.userId,
                    "max"
                )
                // Unlike onUserExited, this first checks isAdded. Both rely on the try to catch
                // failures from requireActivity.
                if ((host as CircleChatFragment).isAdded) {
                    try {
                        // The count comes from the channel object carried by the event, not from
                        // the host's openChannel.
                        if ((host as CircleChatFragment).requireActivity() is CircleActivity) {
                            ((host as CircleChatFragment).requireActivity() as CircleActivity).setParticipantCount(
                                channel.participantCount
                            )
                        }
                    } catch (e: Exception) {

                    }
                }
            }

            else -> {
                super.onUserEntered(channel, user)
            }
        }
    }


    override fun onUserExited(channel: OpenChannel, user: User) {
        when (mode) {
            0 -> {
                super.onUserExited(channel, user)
                AppUtils.logError("onUserExited $channel", "max")
                com.android.billingclient.api.a_2.w(
                    "onUserExited ",
                    user.userId,
                    "max"
                )
                try {
                    // Same update as onUserEntered, guarded only by the try.
                    if ((host as CircleChatFragment).requireActivity() is CircleActivity) {
                        ((host as CircleChatFragment).requireActivity() as CircleActivity).setParticipantCount(
                            channel.participantCount
                        )
                    }
                } catch (e: Exception) {
                }
            }

            else -> {
                super.onUserExited(channel, user)
            }
        }
    }

    override fun onUserMuted(channel: BaseChannel, user: RestrictedUser) {
        when (mode) {
            0 -> {
                super.onUserMuted(channel, user)
                AppUtils.logError("onUserMuted $channel", "max")
                AppUtils.logError("onUserMuted ${user.userId}", "max")
                // Reacts only when the signed-in user is the one muted, and the same applies to
                // unmuting below.
                if (user.userId == SendbirdChat.getCurrentUser()?.userId) {
                    try {
                        // The lock is applied before the dialog is built, so a failure while
                        // showing the dialog does not skip it. If applyLockState throws, no dialog
                        // is shown.
                        CircleChatFragment.applyLockState(host as CircleChatFragment, true)
                        val circleDialog = CircleDialogFragment.newInstance(
                            (host as CircleChatFragment).getString(
                                R.string.p00140
                            ), (host as CircleChatFragment).getString(R.string.p00141),
                            true, FlagLambda.LAMBDA_4
                        )
                        // Set before show so the flag is in place when the dialog is displayed.
                        circleDialog.useSurfaceTint = true
                        // Shown on the host's childFragmentManager under the same tag the unmute
                        // dialog uses.
                        circleDialog.show(
                            (host as CircleChatFragment).childFragmentManager,
                            "dialog_circle"
                        )
                    } catch (ignored: Exception) {

                    }
                }
            }

            else -> {
                super.onUserMuted(channel, user)
            }
        }
    }

    override fun onUserUnbanned(channel: BaseChannel, user: User) {
        when (mode) {
            0 -> {
                super.onUserUnbanned(channel, user)
                // Mode 0 only logs an unban and does not check whether it concerns the current
                // user, unlike onUserBanned.
                AppUtils.logError("onMessageUpdated $channel", "max")
                AppUtils.logError("onMessageUpdated $user", "max")
            }

            else -> {
                super.onUserUnbanned(channel, user)
            }
        }
    }

    override fun onUserUnmuted(channel: BaseChannel, user: User) {
        when (mode) {
            0 -> {
                super.onUserUnmuted(channel, user)
                AppUtils.logError("onUserUnmuted $channel", "max")
                AppUtils.logError("onUserUnmuted ${user.userId}", "max")
                if (user.userId == SendbirdChat.getCurrentUser()?.userId) {
                    try {
                        // Mirrors onUserMuted: it releases the lock first, then shows a dialog
                        // under the same tag.
                        CircleChatFragment.applyLockState(host as CircleChatFragment, false)
                        val circleDialog =
                            CircleDialogFragment.newInstance(
                                (host as CircleChatFragment).getString(R.string.p00138),
                                (host as CircleChatFragment).getString(R.string.p00139),
                                true,
                                FlagLambda.LAMBDA_5
                            )
                        circleDialog.useSurfaceTint = true
                        circleDialog.show(
                            ((host as CircleChatFragment).childFragmentManager),
                            "dialog_circle"
                        )
                    } catch (ignored: Exception) {
                    }
                }
            }

            else -> {
                super.onUserUnmuted(channel, user)
            }
        }
    }

}
