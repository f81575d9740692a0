/*
 * Keeps a concurrent cache of live events keyed by id and routes server replies, pushed socket
 * commands and open channel callbacks to the matching cached event and its listeners.
 * createLiveEvent and getLiveEvent send a request through the command sender, turn the reply into
 * a Response, upsert the result into the cache and report to the handler. eventListener handles
 * pushes: registration upserts with a diff check, unregistration pauses the event, other
 * live-event commands are forwarded, and socket connect or disconnect notify events that have a
 * current user. isAlive reports true only while some cached event has a current user.
 */
package com.sendbird.live.internal.liveevent

import android.content.Context
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.handler.OpenChannelHandler
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User
import com.sendbird.live.LiveEvent
import com.sendbird.live.LiveEventCreateParams
import com.sendbird.live.handler.LiveEventHandler
import com.sendbird.live.internal.client.CommandSender
import com.sendbird.live.internal.command.LiveEventPushCommand
import com.sendbird.live.internal.command.live.CreateLiveEventFileRequest
import com.sendbird.live.internal.command.live.CreateLiveEventRequest
import com.sendbird.live.internal.command.live.CreateLiveEventResponse
import com.sendbird.live.internal.command.live.GetLiveEventRequest
import com.sendbird.live.internal.command.live.GetLiveEventResponse
import com.sendbird.live.internal.command.live.event.WebSocketPushCommand
import com.sendbird.live.internal.command.live.event.WebsocketRegisteredPushCommand
import com.sendbird.live.internal.command.live.event.WebsocketUnregisteredPushCommand
import com.sendbird.live.internal.model.LiveEventObject
import com.sendbird.live.internal.util.Either
import com.sendbird.live.internal.util.Response
import com.sendbird.live.internal.util.runOnThreadOption
import com.sendbird.webrtc.SendbirdError
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.internal.client.WebSocketClient
import com.sendbird.webrtc.internal.command.Command
import com.sendbird.webrtc.internal.command.Request
import com.sendbird.webrtc.internal.command.WebSocketConnectedCommand
import com.sendbird.webrtc.internal.command.WebSocketDisconnectedCommand
import com.sendbird.webrtc.internal.util.Logger
import java.io.File
import java.util.concurrent.ConcurrentHashMap

internal class LiveEventManager(
    private val context: Context,
    private val commandSender: CommandSender
) : WebSocketClient.AliveDelegate {
    /**
     * Set from outside; while null, createLiveEvent fails at once and new cached events get an
     * empty user id.
     */
    internal var user: User? = null
    /**
     * Keyed by liveEventId and read or written from request callbacks, the push listener and the
     * channel handler, hence the concurrent map.
     */
    private val liveEvents = ConcurrentHashMap<String, LiveEvent>()

    init {
        // Registered once per instance under a fixed handler identifier.
        addOpenChannelHandler()
    }

    // Updates the cached live event, or creates and caches a new one if none exists yet.
    internal val upsertLiveEvent = fun(liveEventObject: LiveEventObject, fetchOpenChannel: Boolean, checkDiff: Boolean): LiveEvent {
        var liveEvent: LiveEvent? = null
        val liveEventId = liveEventObject.liveEventId
        // If the id is cached, the existing instance is updated in place, through
        // checkDiffAndUpdate when checkDiff is set or update otherwise, and kept in liveEvent; a
        // miss makes the chain null and falls into the branch below.
        if (liveEvents[liveEventId]?.also { liveEvent = it.apply { if (checkDiff) checkDiffAndUpdate(liveEventObject) else update(liveEventObject) } } == null) {
            // The new event is built with the current user's id, or an empty string if no user is
            // set, and stored under its id.
            liveEvent = LiveEvent(context, commandSender, liveEventObject, user?.userId ?: "").also { liveEvents[liveEventId] = it }
        }
        if (fetchOpenChannel) {
            // Both branches above assign liveEvent, so it is non-null here.
            liveEvent!!.fetchOpenChannel()
        }
        return liveEvent!!
    }

    private fun addOpenChannelHandler() {
        SendbirdChat.addChannelHandler("com.sendbird.live.LiveEventManager", object : OpenChannelHandler() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
            }

            override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
                // The cache is looked up by the channel URL, so counters only reach an event whose
                // id matches that URL.
                liveEvents[channel.url]?.let { liveEvent ->
                    liveEvent.liveEventListeners.forEach { listener ->
                        metaCounterMap.forEach { (key, value) ->
                            runOnThreadOption(listener.value) {
                                // One callback per listener per counter key, so two listeners and
                                // a map with two keys give four calls.
                                it.onReactionCountUpdated(liveEvent, key, value)
                            }
                        }
                    }
                }
            }

            override fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) {
                liveEvents[channel.url]?.let { liveEvent ->
                    if (SendbirdChat.getCurrentUser()?.userId != restrictedUser.userId) { return }

                    // The event is exited locally, with no handler, before listeners receive
                    // onExited.
                    liveEvent.internalExitLiveEvent(null)
                    liveEvent.liveEventListeners.forEach {
                        it.value.onExited(
                            liveEvent,
                            SendbirdException.getSendBirdException(2800400)
                        )
                    }
                    super.onUserBanned(channel, restrictedUser)
                }
            }
        })
    }

    private fun tag() = "${LiveEvent::class.simpleName}, $this"

    /**
     * After clearing, isAlive returns false until an event is cached again.
     */
    internal fun clear() {
        liveEvents.clear()
    }

    internal fun createLiveEvent(params: LiveEventCreateParams, handler: LiveEventHandler?) {
        Logger.v("[${tag()}] createLiveEvent(params: $params)")

        // With no user the handler gets an error and the method returns without sending any
        // request.
        val request: Request = user?.let {
            val either = params.getCoverUrlOrFile()
            // A Right value carries a cover file, which selects the file request; anything else
            // uses the plain request.
            if (either is Either.Right) {
                CreateLiveEventFileRequest(
                    params,
                    either.value as File,
                    it
                )
            } else {
                CreateLiveEventRequest(params, it)
            }
        } ?: run {
            runOnThreadOption(handler) {
                it.onResult(
                    null,
                    SendbirdException(
                        SendbirdError.getErrorString(2800400, ""),
                        2800400
                    )
                )
            }
            return
        }

        // A reply of the expected type wins even if e is set; with neither a reply nor e, a fixed
        // error code is reported.
        commandSender.send(request) { command, e ->
            val response: Response<CreateLiveEventResponse> = when {
                command is CreateLiveEventResponse -> Response.Success(command)
                e != null -> Response.Failure(e)
                else -> Response.Failure(SendbirdException.getSendBirdException(1800208))
            }

            if (response is Response.Success) {
                // Upserted without a diff check and with the open channel fetched, so the returned
                // instance is the cached one.
                val liveEvent = upsertLiveEvent(response.value.liveEventObject, true, false)

                Logger.v("[${tag()}] createLiveEvent() succeeded, liveEventId: ${liveEvent.liveEventId}")
                // Reaction counts for the requested keys are created after caching and before the
                // handler hears of success.
                liveEvent.createReactionCount(params.reactionKeys)

                runOnThreadOption(handler) {
                    it.onResult(liveEvent, null)
                }
            } else {
                runOnThreadOption(handler) {
                    it.onResult(null, (response as Response.Failure).e)
                }
            }
        }
    }

    internal fun getCachedLiveEvent(liveEventId: String): LiveEvent? = liveEvents[liveEventId]

    /**
     * The getter builds a new function on every access, all working on the same cache.
     */
    internal val eventListener: (Command) -> Unit
        get() = fun(command: Command) {
            if (command is LiveEventPushCommand) {
                val liveEventId = command.liveEventId
                if (command is WebSocketPushCommand) {
                    if (command is WebsocketRegisteredPushCommand) {
                        // Registration carries the full event, so an unknown id is created and a
                        // known one is diff-updated before the timestamp is processed.
                        upsertLiveEvent(command.liveEvent, false, true).processWebSocketEvent(command.timeMillis)
                    } else if (command is WebsocketUnregisteredPushCommand) {
                        // Unregistration only pauses an event already cached; unknown ids are
                        // ignored.
                        liveEvents[command.liveEventId]?.pauseWebSocketEvent()
                    }
                } else {
                    // Other live-event commands go to the cached event and are dropped if its id
                    // is not cached.
                    liveEvents[liveEventId]?.onEventReceived(command)
                }
            } else if (command is WebSocketConnectedCommand) {
                // Only events the current user has joined are touched: the first connect just sets
                // wasConnected, and each later connect sends onReconnected, so connect,
                // disconnect, connect gives one onReconnected.
                liveEvents.values.forEach {
                    it.takeIf { liveEvent -> liveEvent.currentLiveEventUser != null }?.let { liveEvent ->
                        if (liveEvent.wasConnected) {
                            liveEvent.liveEventListeners.forEach { listener -> listener.value.onReconnected(liveEvent) }
                        } else {
                            liveEvent.wasConnected = true
                        }
                    }
                }
            } else if (command is WebSocketDisconnectedCommand) {
                liveEvents.values.forEach {
                    // Every listener of each joined event gets onDisconnected with the same fixed
                    // error code.
                    it.takeIf { liveEvent -> liveEvent.currentLiveEventUser != null }?.let { liveEvent ->
                        liveEvent.liveEventListeners.forEach { listener ->
                            listener.value.onDisconnected(
                                liveEvent,
                                SendbirdException.getSendBirdException(2800400)
                            )
                        }
                    }
                }
            }
        }

    /**
     * Same request, response and upsert flow as createLiveEvent, without the user check or
     * reaction count setup.
     */
    internal fun getLiveEvent(liveEventId: String, handler: LiveEventHandler?) {
        Logger.v("[${tag()}] getLiveEvent(liveEventId: $liveEventId)")

        val request = GetLiveEventRequest(liveEventId)
        commandSender.send(request) { command, e ->
            val response: Response<GetLiveEventResponse> = when {
                command is GetLiveEventResponse -> Response.Success(command)
                e != null -> Response.Failure(e)
                else -> Response.Failure(SendbirdException.getSendBirdException(1800208))
            }

            if (response is Response.Success) {
                val liveEvent = upsertLiveEvent(response.value.liveEventObject, true, false)

                Logger.v("[${tag()}] getLiveEvent() succeeded, liveEventId: ${liveEvent.liveEventId}")

                runOnThreadOption(handler) {
                    it.onResult(liveEvent, null)
                }
            } else {
                runOnThreadOption(handler) {
                    it.onResult(null, (response as Response.Failure).e)
                }
            }
        }
    }

    /**
     * The socket counts as alive only while some cached event has a current user; an empty cache
     * gives false.
     */
    override fun isAlive(): Boolean = liveEvents.isNotEmpty() && liveEvents.values.any { it.currentLiveEventUser != null }

}
