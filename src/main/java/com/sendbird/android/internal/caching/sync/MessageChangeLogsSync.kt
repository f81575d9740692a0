/*
 * Pages through one channel's message change logs and writes each page into the local cache. The
 * paging starts from the token or default timestamp held by tokenDataSource. run resets the retry
 * counter and marks the sync RUNNING. It then calls getMessageChangeLogsBlocking in a loop, using
 * each page's token as the next cursor and passing each page to the handler. A 400111 error
 * invalidates the token and retries with a fresh one, giving up on the third such error. The
 * lifecycle ends DONE when paging finished and DISPOSED when it stopped early or threw.
 */
package com.sendbird.android.internal.caching.sync

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.handler.TokenDataSource
import com.sendbird.android.internal.handler.getTokenOrTs
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.client.OkHttpType
import com.sendbird.android.internal.network.commands.api.message.MessageChangeLogRequest
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.internal.utils.Response
import com.sendbird.android.message.ReplyType
import com.sendbird.android.params.MessageChangeLogsParams
import com.sendbird.android.params.common.MessagePayloadFilter

internal class MessageChangeLogsSync(
    context: SendbirdContext,
    channelManager: ChannelManager,
    private val channel: BaseChannel,
    private val params: MessageChangeLogsParams,
    private val tokenDataSource: TokenDataSource,
) : BaseSync<MessageChangeLogsResult>(context, channelManager) {

    /**
     * Sends one change-log request using the back-sync HTTP type. On success it builds the result
     * and persists it before returning. On failure it rethrows the response's exception, which
     * run's catch block then classifies by error code.
     */
    private fun getMessageChangeLogsBlocking(
        channel: BaseChannel,
        tokenOrTimestamp: Either<String, Long>,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType,
    ): MessageChangeLogsResult {
        return when (
            val response = requestOrThrow(
                MessageChangeLogRequest(
                    isOpenChannel = channel.isOpenChannel,
                    channelUrl = channel.url,
                    tokenOrTimestamp = tokenOrTimestamp,
                    messagePayloadFilter = messagePayloadFilter,
                    replyType = replyType,
                    httpType = OkHttpType.BACK_SYNC
                )
            )
        ) {
            is Response.Success -> {
                MessageChangeLogsResult.newInstance(context, channelManager, channel, response.value).also { result ->
                    // persist data
                    channelManager.channelCacheManager.upsertMessagesAndNotify(channel, result.updatedMessages)
                    // Updated messages are upserted and listeners notified for every channel, but
                    // deleted ids are removed from the cache only when the channel supports
                    // message caching.
                    if (channel.isMessageCacheSupported) {
                        channelManager.channelCacheManager.deleteMessagesByIds(channel.url, result.deletedMessageIds)
                    }
                }
            }
            is Response.Failure -> throw response.e
        }
    }

    /**
     * Counts 400111 retries within one run. run resets it at its start so that retries never carry
     * over between runs.
     */
    private var retryCount = 0

    @Throws(SendbirdException::class)
    override fun checkValid() {
        super.checkValid()
        Logger.dev(">> MessageChangeLogsSync::checkValid()")
        // The -1L fallback makes a null default timestamp fail this check, and a timestamp of
        // exactly 0 fails too. For example, a null token with a timestamp of 0 throws code 400111.
        if (tokenDataSource.token.isNullOrEmpty() && (tokenDataSource.defaultTimestamp ?: -1L) <= 0L) {
            Logger.dev("token is null or empty (${tokenDataSource.token}) and defaultTimestamp is less than 0 (${tokenDataSource.defaultTimestamp}).")
            throw SendbirdException("Invalid token and ts", 400111)
        }
    }

    /**
     * Holding the instance's monitor stops two runs on the same object from interleaving their
     * updates to retryCount and the lifecycle.
     */
    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(handler: RunLoopHandler<MessageChangeLogsResult>?) {
        retryCount = 0
        Logger.dev(">> MessageChangeLogsSync::run() $this")
        changeLifecycle(SyncLifeCycle.RUNNING)
        // If no token or timestamp is available, run returns here while still RUNNING. This
        // happens before the try, so the finally block does not change the lifecycle.
        var tokenOrTs = tokenDataSource.getTokenOrTs() ?: return
        var hasMore = true
        try {
            while (hasMore && shouldContinueLoading()) {
                Logger.dev("retryCount: $retryCount")
                when (tokenOrTs) {
                    is Either.Left -> {
                        // Use the token to continue the next call
                    }

                    is Either.Right -> {
                        // Only timestamps are range-checked. A negative one throws while hasMore
                        // is still true, so the finally block marks the sync DISPOSED.
                        if (tokenOrTs.value < 0) {
                            SendbirdInvalidArgumentsException("ts should not be a negative value.").let {
                                Logger.w(it.message)
                                throw it
                            }
                        }
                    }
                }

                val result = try {
                    getMessageChangeLogsBlocking(
                        channel = channel,
                        tokenOrTimestamp = tokenOrTs,
                        messagePayloadFilter = params.messagePayloadFilter,
                        replyType = params.replyType
                    ).also { changeLogs ->
                        tokenOrTs = Either.Left(changeLogs.token)

                        // An empty next token ends paging even when the server reports hasMore.
                        // Otherwise the next request would be built from an empty token.
                        hasMore = if (changeLogs.token.isEmpty()) {
                            Logger.dev("token is [${changeLogs.token}]. turning off hasMore (actual ${changeLogs.hasMore}).")
                            false
                        } else {
                            changeLogs.hasMore
                        }
                    }
                } catch (e: Exception) {
                    // An expired token (400111) is invalidated and the request retried a limited number of times.
                    Logger.dev("message changelog api error: $e")
                    // Trace: the first two 400111 errors raise retryCount to 1 and then 2, and
                    // each time the loop restarts with a refreshed token. The third error reaches
                    // 3 and rethrows the original exception. If no replacement token or timestamp
                    // exists, the original error is thrown at once. Any other error is wrapped in
                    // a new SendbirdException.
                    if ((e as? SendbirdException)?.code == 400111) {
                        tokenDataSource.invalidateToken()
                        tokenOrTs = tokenDataSource.getTokenOrTs() ?: throw e
                        retryCount++
                        if (retryCount >= 3) {
                            Logger.dev("exceeded max retry count.")
                            throw e
                        } else {
                            // continue skips onNext, so a failed attempt never reaches the
                            // handler.
                            continue
                        }
                    } else {
                        throw SendbirdException(e)
                    }
                }
                handler?.onNext(result)
            }
        } finally {
            // If hasMore is still true, the loop was left by an exception or by
            // shouldContinueLoading returning false.
            if (hasMore) changeLifecycle(SyncLifeCycle.DISPOSED)
            else changeLifecycle(SyncLifeCycle.DONE)
        }
        Logger.dev("retryCount: $retryCount")
    }

    /**
     * Falls back to an empty tag when the class has no simple name.
     */
    override val tag: String get() = MessageChangeLogsSync::class.simpleName ?: ""

    override fun toString(): String {
        return "MessageChangeLogsSync(channel=${channel.url}, params=$params, tokenDataSource=$tokenDataSource) ${super.toString()}"
    }

}
