// Stand-in for Sendbird Chat's handler types (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.handler

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.message.ThreadInfoUpdateEvent
import com.sendbird.android.message.UserMessage
import com.sendbird.android.poll.PollUpdateEvent
import com.sendbird.android.poll.PollVoteEvent
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User

abstract class BaseChannelHandler {
    abstract fun onMessageReceived(channel: BaseChannel, message: BaseMessage)
    open fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {}
    open fun onMessageDeleted(channel: BaseChannel, messageId: Long) {}
    open fun onMentionReceived(channel: BaseChannel, message: BaseMessage) {}
    open fun onChannelChanged(channel: BaseChannel) {}
    open fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {}
    open fun onChannelFrozen(channel: BaseChannel) {}
    open fun onChannelUnfrozen(channel: BaseChannel) {}
    open fun onOperatorUpdated(channel: BaseChannel) {}
    open fun onUserMuted(channel: BaseChannel, restrictedUser: RestrictedUser) {}
    open fun onUserUnmuted(channel: BaseChannel, user: User) {}
    open fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) {}
    open fun onUserUnbanned(channel: BaseChannel, user: User) {}
    open fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) {}
    open fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {}
    open fun onMetaDataDeleted(channel: BaseChannel, keys: List<String>) {}
    open fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}
    open fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}
    open fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String>) {}
    open fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {}
    open fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {}
    open fun onPollUpdated(channel: BaseChannel, pollUpdateEvent: PollUpdateEvent) {}
    open fun onPollVoted(channel: BaseChannel, pollVoteEvent: PollVoteEvent) {}
    open fun onPollDeleted(channel: BaseChannel, pollId: Long) {}
}

abstract class OpenChannelHandler : BaseChannelHandler() {
    open fun onUserEntered(channel: OpenChannel, user: User) {}
    open fun onUserExited(channel: OpenChannel, user: User) {}
    open fun onChannelParticipantCountChanged(openChannels: List<OpenChannel>) {}
}

/**
 * This stub offers only four group-channel callbacks to override, whereas Sendbird Chat's
 * GroupChannelHandler also has others, such as delivery-status updates, invitations and hidden
 * channels.
 */
abstract class GroupChannelHandler : BaseChannelHandler() {
    open fun onUserJoined(channel: GroupChannel, user: User) {}
    open fun onUserLeft(channel: GroupChannel, user: User) {}
    open fun onReadStatusUpdated(channel: GroupChannel) {}
    open fun onTypingStatusUpdated(channel: GroupChannel) {}
}


interface ConnectionHandler {
    fun onConnected(userId: String)
    fun onDisconnected(userId: String)
    fun onReconnectStarted()
    fun onReconnectSucceeded()
    fun onReconnectFailed()
}

fun interface ConnectHandler { fun onConnected(user: User?, e: SendbirdException?) }
fun interface DisconnectHandler { fun onDisconnected() }
fun interface CompletionHandler { fun onResult(e: SendbirdException?) }
fun interface UserMessageHandler { fun onResult(message: UserMessage?, e: SendbirdException?) }
fun interface FileMessageHandler { fun onResult(message: FileMessage?, e: SendbirdException?) }
fun interface OpenChannelCallbackHandler { fun onResult(channel: OpenChannel?, e: SendbirdException?) }
fun interface GroupChannelCallbackHandler { fun onResult(channel: GroupChannel?, e: SendbirdException?) }
fun interface BaseMessagesHandler { fun onResult(messages: List<BaseMessage>?, e: SendbirdException?) }
fun interface UsersHandler { fun onResult(users: List<User>?, e: SendbirdException?) }
fun interface MetaCounterHandler { fun onResult(metaCounterMap: Map<String, Int>?, e: SendbirdException?) }
fun interface GetMessageChangeLogsHandler {
    fun onResult(updatedMessages: List<BaseMessage>?, deletedMessageIds: List<Long>?, hasMore: Boolean, token: String?, e: SendbirdException?)
}
fun interface MyMutedInfoHandler {
    fun onResult(isMuted: Boolean, description: String?, startAt: Long, endAt: Long, remainingDuration: Long, e: SendbirdException?)
}

interface InitResultHandler {
    fun onMigrationStarted()
    fun onInitFailed(e: SendbirdException)
    fun onInitSucceed()
}

fun interface MembersChangeLogsHandler {
    fun onResult(result: com.sendbird.android.user.MembersChangeLogsResult?, e: SendbirdException?)
}

/** The app's side of session refreshes. */
interface SessionHandler {
    fun onSessionTokenRequired(sessionTokenRequester: SessionTokenRequester)
    fun onSessionClosed()
    fun onSessionRefreshed() {}
    fun onSessionError(sendbirdException: SendbirdException) {}
}

interface SessionTokenRequester {
    fun onSuccess(token: String?)
    fun onFail()
}

interface PushRequestCompleteHandler {
    fun onComplete(isActive: Boolean, token: String?)
    fun onError(e: SendbirdException)
}
