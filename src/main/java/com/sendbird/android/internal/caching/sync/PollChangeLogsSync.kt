/*
 * Pages through one channel's poll change logs and applies each page's updated polls to the cached
 * messages. run first ends as DONE when the token source has no token and no usable default
 * timestamp. Otherwise it marks the sync RUNNING and loops, sending each page's token as the next
 * cursor and giving each page to the handler. A 400111 error refreshes the token from
 * tokenDataSource, up to three tries. The finally block records DONE when paging completed and
 * DISPOSED when more pages were pending.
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
import com.sendbird.android.internal.network.commands.api.message.PollChangeLogsRequest
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.internal.utils.Response

internal class PollChangeLogsSync(
    context: SendbirdContext,
    channelManager: ChannelManager,
    private val channel: BaseChannel,
    private val tokenDataSource: TokenDataSource,
) : BaseSync<PollChangeLogsResult>(context, channelManager) {

    /**
     * Sends one poll change-log request. On success it writes the updated polls into the cached
     * messages of the channel, looked up by URL. On failure it rethrows the response's exception
     * so that run can classify it.
     */
    private fun getPollChangeLogsBlocking(
        channel: BaseChannel,
        tokenOrTimestamp: Either<String, Long>
    ): PollChangeLogsResult {
        return when (
            val response = requestOrThrow(
                PollChangeLogsRequest(
                    isOpenChannel = channel.isOpenChannel,
                    channelUrl = channel.url,
                    tokenOrTimestamp = tokenOrTimestamp,
                )
            )
        ) {
            is Response.Success -> {
                PollChangeLogsResult(context, response.value).also { result ->
                    // persist data
                    channelManager.channelCacheManager.updateMessagesWithPolls(channel.url, result.updatedPolls)
                }
            }
            is Response.Failure -> throw response.e
        }
    }

    /**
     * Counts 400111 retries in the current run and is reset each time run starts.
     */
    private var retryCount = 0

    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(handler: RunLoopHandler<PollChangeLogsResult>?) {
        retryCount = 0
        Logger.dev(">> PollChangeLogsSync::run()")
        // Here a default timestamp of 0 passes and only a null or negative one stops the sync.
        // This case ends quietly as DONE instead of throwing. For example, a null token with a
        // timestamp of 0 proceeds, while a timestamp of -5 returns here.
        if (tokenDataSource.token.isNullOrEmpty() && (tokenDataSource.defaultTimestamp ?: -1L) < 0) {
            Logger.dev("token: (${tokenDataSource.token}) and defaultTimestamp :(${tokenDataSource.defaultTimestamp}).")
            changeLifecycle(SyncLifeCycle.DONE)
            return
        }
        changeLifecycle(SyncLifeCycle.RUNNING)
        // A null result returns while the sync is still RUNNING. The return happens outside the
        // try, so no final lifecycle change follows.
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
                        // A negative timestamp throws with hasMore still true, which the finally
                        // block records as DISPOSED.
                        if (tokenOrTs.value < 0) {
                            SendbirdInvalidArgumentsException("ts should not be a negative value.").let {
                                Logger.w(it.message)
                                throw it
                            }
                        }
                    }
                }

                val result = try {
                    getPollChangeLogsBlocking(
                        channel = channel,
                        tokenOrTimestamp = tokenOrTs,
                    ).also { changeLogs ->
                        tokenOrTs = Either.Left(changeLogs.token)

                        // An empty token stops paging regardless of the server's hasMore, because
                        // it would otherwise become the next request's cursor.
                        hasMore = if (changeLogs.token.isEmpty()) {
                            Logger.dev("token is [${changeLogs.token}]. turning off hasMore (actual ${changeLogs.hasMore}).")
                            false
                        } else {
                            changeLogs.hasMore
                        }
                    }
                } catch (e: Exception) {
                    // An expired token (400111) is invalidated and the request retried a limited number of times.
                    Logger.dev("channel changelog api error: $e")
                    // Trace: the first and second 400111 errors set retryCount to 1 and 2, and the
                    // loop continues with a refreshed token. The third rethrows the original
                    // exception. If no fresh token or timestamp exists, that error is thrown
                    // immediately. Other errors are wrapped in a new SendbirdException.
                    if ((e as? SendbirdException)?.code == 400111) {
                        tokenDataSource.invalidateToken()
                        tokenOrTs = tokenDataSource.getTokenOrTs() ?: throw e
                        retryCount++
                        if (retryCount >= 3) {
                            Logger.dev("exceeded max retry count.")
                            throw e
                        } else {
                            continue
                        }
                    } else {
                        throw SendbirdException(e)
                    }
                }
                // Only successful pages reach the handler, because retries skip this call through
                // continue.
                handler?.onNext(result)
            }
        } finally {
            // A true hasMore means the loop stopped early, through an exception or
            // shouldContinueLoading, rather than by running out of pages.
            if (hasMore) changeLifecycle(SyncLifeCycle.DISPOSED)
            else changeLifecycle(SyncLifeCycle.DONE)
        }
        Logger.dev("retryCount: $retryCount")
    }

    /**
     * Uses an empty tag if the class has no simple name.
     */
    override val tag: String get() = PollChangeLogsSync::class.simpleName ?: ""

    override fun toString(): String {
        return "PollChangeLogsSync(channel=${channel.url}, tokenDataSource=$tokenDataSource) ${super.toString()}"
    }

}
