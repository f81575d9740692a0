/*
 * Pages through the changelogs of the current user's group channels, starting from a stored token
 * or, failing that, a timestamp taken from the TokenDataSource. run requests one page at a time
 * with getMyGroupChannelChangeLogsBlocking, hands each parsed page to the handler and moves on to
 * the next page's token, until the server reports no more pages or shouldContinueLoading returns
 * false. When the server answers with error 400111, the stored token is invalidated and the
 * request is retried from a fresh token or timestamp. The finally block marks the sync DONE or
 * DISPOSED.
 */
package com.sendbird.android.internal.caching.sync

import com.sendbird.android.SendbirdChat
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.handler.TokenDataSource
import com.sendbird.android.internal.handler.getTokenOrTs
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.log.PredefinedTag
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.client.OkHttpType
import com.sendbird.android.internal.network.commands.api.message.MyGroupChannelChangeLogRequest
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.internal.utils.Response
import com.sendbird.android.params.GroupChannelChangeLogsParams
import com.google.gson.JsonObject

/**
 * Syncs GroupChannel changelogs.
 */
internal class ChannelChangeLogsSync(
    context: SendbirdContext,
    channelManager: ChannelManager,
    private val params: GroupChannelChangeLogsParams,
    private val tokenDataSource: TokenDataSource
) : BaseSync<ChannelChangeLogsResult>(context, channelManager, null) {
    /**
     * Counts 400111 retries across the whole run; it is reset only at the start of run, not after
     * each page.
     */
    private var retryCount = 0
    internal var isPaidCall = true

    @Throws(Exception::class)
    private fun getMyGroupChannelChangeLogsBlocking(tokenOrTs: Either<String, Long>): ChannelChangeLogsResult {
        Logger.dev("getMyGroupChannelChangeLogsBlocking($tokenOrTs)")
        val apiRequest = MyGroupChannelChangeLogRequest(
            tokenOrTs,
            params,
            SendbirdChat.getCurrentUser(),
            OkHttpType.BACK_SYNC
        )
        apiRequest.isPaidCall = isPaidCall

        return when (val resp: Response<JsonObject> = requestOrThrow(apiRequest)) {
            is Response.Success -> ChannelChangeLogsResult.newInstance(channelManager, resp.value)
            is Response.Failure -> throw resp.e
        }
    }

    @Throws(SendbirdException::class)
    override fun checkValid() {
        super.checkValid()

        Logger.dev(">> ChannelChangeLogsSync::checkValid()")
        val token = tokenDataSource.token
        // A null defaultTimestamp counts as -1, so a null or empty token together with a timestamp
        // of 0 or less fails this check.
        if (token.isNullOrEmpty() && (tokenDataSource.defaultTimestamp ?: -1L) <= 0L) {
            Logger.dev("token is null or empty (${tokenDataSource.token}) and defaultTimestamp is less than 0 (${tokenDataSource.defaultTimestamp}).")
            throw SendbirdException("Invalid token and ts", 400111)
        }
    }

    override val tag: String
        get() = ChannelChangeLogsSync::class.simpleName ?: ""

    /**
     * Synchronized so that run calls on one instance never overlap and never share retryCount.
     */
    @Synchronized
    override fun run(handler: BaseSync.RunLoopHandler<ChannelChangeLogsResult>?) {
        retryCount = 0
        Logger.dev(">> ChannelChangeLogsSync::run()")
        changeLifecycle(BaseSync.SyncLifeCycle.RUNNING)
        // If no token or timestamp is available, the method returns at once, with the lifecycle
        // left as RUNNING.
        val tokenOrTs = getTokenOrTs(tokenDataSource) ?: return
        var hasMore = true
        var currentTokenOrTs = tokenOrTs
        try {
            while (hasMore && shouldContinueLoading()) {
                Logger.dev("retryCount: $retryCount")
                val result = try {
                    getMyGroupChannelChangeLogsBlocking(currentTokenOrTs).also { change ->
                        if (change.token.isNullOrEmpty()) {
                            Logger.devt(PredefinedTag.CHANNEL_SYNC, "token is [${change.token}]. turning off hasMore (actual ${change.hasMore}).")
                            hasMore = false
                        } else {
                            currentTokenOrTs = Either.Left(change.token)
                            hasMore = change.hasMore
                        }
                    }
                } catch (e: Exception) {
                    Logger.dev("channel changelog api error with token: $e")
                    // The same error code that checkValid uses marks a rejected token. With the
                    // limit of 3, the first and second such errors retry and the third is
                    // rethrown.
                    if (e is SendbirdException && e.code == 400111) {
                        tokenDataSource.invalidateToken()
                        val tokenOrTimestamp = getTokenOrTs(tokenDataSource) ?: throw e
                        currentTokenOrTs = tokenOrTimestamp
                        retryCount++
                        if (retryCount < 3) {
                            continue
                        }
                        Logger.dev("exceeded max retry count.")
                        throw e
                    }
                    // Any other failure is wrapped in a SendbirdException and ends the run.
                    throw SendbirdException(e)
                }
                handler?.onNext(result)
            }
        } finally {
            // hasMore is still true if the loop was stopped by shouldContinueLoading or left by an
            // exception. It is false only after the last page, or after a page that came back with
            // an empty token.
            if (hasMore) {
                // Stopped before all changelogs were loaded.
                changeLifecycle(BaseSync.SyncLifeCycle.DISPOSED)
            } else {
                // Sync completed.
                changeLifecycle(BaseSync.SyncLifeCycle.DONE)
            }
        }
        Logger.dev("retryCount: $retryCount")
    }

    override fun toString(): String {
        return "ChannelChangeLogsSync(params=$params, tokenDataSource=$tokenDataSource) ${super.toString()}"
    }
}
