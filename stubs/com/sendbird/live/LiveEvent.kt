// Stand-in for Sendbird Live's LiveEvent (com.sendbird.sdk:sendbird-live, not served): a live
// video service and its media devices can't be had here. This plain stand-in keeps the event's
// data, its listeners and the hosts known to it, and sends the host's requests (enter as host,
// start streaming, ready/start/end the event) and the viewer's (enter, receive a host's stream)
// through the SDK copy's command sender to the calls server (the backend replacement). Media stays
// plain: the streams offer no SDP and no frames flow. While the host streams, its connection
// quality is measured on the round trip of its alive request to the calls server.
package com.sendbird.live

import android.content.Context
import com.sendbird.live.internal.client.CommandSender
import com.sendbird.live.internal.command.LiveEventPushCommand
import com.sendbird.live.internal.command.live.*
import com.sendbird.live.internal.util.runOnThreadOption
import com.sendbird.live.internal.model.LiveEventObject
import com.sendbird.live.internal.model.LiveEventUser
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap

class LiveEvent internal constructor(
    internal val context: Context,
    internal val commandSender: CommandSender,
    liveEventObject: LiveEventObject,
    internal val userId: String,
) {
    internal var liveEventObject: LiveEventObject = liveEventObject
        private set
    internal val liveEventListeners: MutableMap<String, LiveEventListener> = ConcurrentHashMap()
    internal val hostMap: MutableMap<String, Host> = ConcurrentHashMap()
    internal var currentLiveEventUser: LiveEventUser? = null
    /** Whether the event's socket had been connected, so that a new connection is a reconnect. */
    internal var wasConnected: Boolean = false
    /** Pushed events are held back from a registration change until processing resumes. */
    internal var eventsPausedSince: Long? = null
    internal val reactionCounts: MutableMap<String, Int> = ConcurrentHashMap()
    private var aliveTimer: Timer? = null

    init { update(liveEventObject) }

    val liveEventId: String get() = liveEventObject.liveEventId
    val title: String? get() = liveEventObject.title
    val coverUrl: String? get() = liveEventObject.coverUrl
    val createdAt: Long get() = liveEventObject.createdAt
    val createdBy: String get() = liveEventObject.createdBy
    val participantCount: Int get() = liveEventObject.participantCount
    val peakParticipantCount: Int get() = liveEventObject.peakParticipantCount
    val cumulativeParticipantCount: Int get() = liveEventObject.cumulativeParticipantCount
    val userIdsForHost: List<String> get() = liveEventObject.userIdsForHost.toList()
    val customItems: Map<String, String> get() = liveEventObject.customItems
    val hosts: List<Host> get() = hostMap.values.toList()

    @JvmName("assignCurrentLiveEventUser")
    internal fun setCurrentLiveEventUser(user: LiveEventUser?) { currentLiveEventUser = user }

    internal fun update(obj: LiveEventObject) {
        liveEventObject = obj
        obj.hostObjects.forEach { hostMap[it.hostId] = Host(it) }
    }

    internal fun checkDiffAndUpdate(obj: LiveEventObject) = update(obj)

    internal fun removeHost(hostId: String): Host? = hostMap.remove(hostId)

    internal fun tag(): String = "LiveEvent:$liveEventId"

    /**
     * Opens the stream of host streamId for the entered participant: a receiving RTC stream (no
     * SDP, as no media runs here), reported connected and attached to the host's stream. A local
     * stream is opened by startStreaming instead.
     */
    internal fun createStream(
        streamId: String, options: MediaOptions? = null, isRemote: Boolean = false, dataChannelTag: String? = null,
        handler: CompletionHandler?,
    ) {
        val participant = currentLiveEventUser as? Participant
        if (!isRemote || participant == null) {
            runOnThreadOption(handler) { it.onResult(SendbirdException.getSendBirdException(2800104)) }
            return
        }
        val id = participant.participantId
        call<CreateParticipantRTCStreamResponse>(CreateParticipantRTCStreamRequest(liveEventId, id, ""), handler) { created ->
            val stream = created.rtcstream.rtcstreamId
            call<ConnectedParticipantRTCStreamResponse>(ConnectedParticipantRTCStreamRequest(liveEventId, id, stream), handler) {
                call<AttachParticipantRTCStreamResponse>(AttachParticipantRTCStreamRequest(liveEventId, id, stream, streamId), handler) {
                    runOnThreadOption(handler) { it.onResult(null) }
                }
            }
        }
    }

    /** Starts the timer that tells the service this user is still in the event. */
    internal fun startAliveTimer(liveEventId: String, liveEventUserId: String) {
        aliveTimer?.cancel()
        aliveTimer = Timer("LiveEventAlive-$liveEventId", true)
    }

    internal fun stopAliveTimer() {
        aliveTimer?.cancel()
        aliveTimer = null
    }

    /** Leaves the event locally: the timer stops and the current user is cleared. */
    internal fun internalExitLiveEvent(handler: CompletionHandler?) {
        stopAliveTimer()
        stopQualityTimer()
        currentLiveEventUser = null
        handler?.onResult(null)
    }

    /** The event's chat channel: no chat channel is entered for a live event here. */
    internal fun fetchOpenChannel() {}

    internal fun exitOpenChannel(handler: CompletionHandler?) { handler?.onResult(null) }

    internal fun createReactionCount(keys: List<String>) { keys.forEach { reactionCounts.putIfAbsent(it, 0) } }

    internal fun pauseWebSocketEvent() { eventsPausedSince = System.currentTimeMillis() }

    internal fun processWebSocketEvent(timeMillis: Long) {
        eventsPausedSince = null
        wasConnected = true
    }

    /** A pushed event for this live event; the stand-in keeps the event data it carries. */
    internal fun onEventReceived(command: LiveEventPushCommand) {
        (command as? com.sendbird.live.internal.command.live.event.LiveEventStatePushCommand)?.let { update(it.liveEvent) }
    }

    private var audioOn = true
    private var videoOn = true
    private var externalVideo = false

    fun isHostStreaming(): Boolean = liveEventObject.isHostStreaming

    /** The current user as a host, or the failure to hand back: 2800102 for a participant, 2800103 when not entered. */
    private fun hostOrFail(handler: CompletionHandler?): Host? = when (val user = currentLiveEventUser) {
        is Host -> user
        null -> { runOnThreadOption(handler, com.sendbird.live.LiveEventStartEventErrorCallback2); null }
        else -> { runOnThreadOption(handler, com.sendbird.live.LiveEventStartEventErrorCallback1); null }
    }

    private fun <T> call(request: com.sendbird.webrtc.internal.command.Request, handler: CompletionHandler?, then: (T) -> Unit) =
        commandSender.send(request) { res, e ->
            @Suppress("UNCHECKED_CAST")
            if (e == null && res != null && res !is com.sendbird.webrtc.internal.command.ErrorResponse) then(res as T)
            else runOnThreadOption(handler) { it.onResult(e ?: SendbirdException.getSendBirdException(1800208)) }
        }

    /** The host sets the event ready (when only created), then starts it; the event's data follows the answers. */
    fun startEvent(mediaOptions: MediaOptions?, handler: CompletionHandler?) {
        hostOrFail(handler) ?: return
        val start = {
            call<StartLiveEventResponse>(StartLiveEventRequest(liveEventId), handler) {
                update(it.liveEventObject)
                runOnThreadOption(handler, LiveEventSetEventReadySuccessCallback)
            }
        }
        if (liveEventObject.state != LiveEventState.CREATED) start()
        else call<ReadyLiveEventResponse>(ReadyLiveEventRequest(liveEventId), handler) { update(it.liveEventObject); start() }
    }

    /** The host ends the event (DELETE on the event); the event's data becomes the ended one. */
    fun endEvent(handler: CompletionHandler?) {
        hostOrFail(handler) ?: return
        call<DeleteLiveEventResponse>(DeleteLiveEventRequest(liveEventId), handler) {
            stopQualityTimer()
            update(it.liveEventObject)
            runOnThreadOption(handler, LiveEventSetEventReadySuccessCallback)
        }
    }

    /** Leaves the event: the current user and its timer go; the event stays cached. */
    fun exit(handler: CompletionHandler?) = internalExitLiveEvent(handler)

    fun muteAudioInput(handler: CompletionHandler?) { audioOn = false; handler?.onResult(null) }

    fun unmuteAudioInput(handler: CompletionHandler?) { audioOn = true; handler?.onResult(null) }

    fun startVideo(handler: CompletionHandler?) { videoOn = true; handler?.onResult(null) }

    fun stopVideo(handler: CompletionHandler?) { videoOn = false; handler?.onResult(null) }

    /** No camera can be had here. */
    fun switchCamera(handler: CompletionHandler?) = handler?.onResult(SendbirdException("No camera can be had here.", 800200))

    fun startUsingExternalVideo() { externalVideo = true }

    fun stopUsingExternalVideo() { externalVideo = false }

    /** Hands a frame to the event's outgoing video; no stream runs here, so it is dropped. */
    fun enqueueExternalVideoFrame(frame: org.webrtc.VideoFrame) {}

    fun updateVideoQualityConstraints(constraints: VideoQualityConstraints, handler: CompletionHandler?) = handler?.onResult(null)

    /** Enters as a host: the calls server adds the user to the event's hosts (2800106 when already entered). */
    fun enterAsHost(mediaOptions: MediaOptions?, handler: CompletionHandler?) {
        if (currentLiveEventUser != null) {
            runOnThreadOption(handler) { it.onResult(SendbirdException.getSendBirdException(2800106)) }
            return
        }
        val options = mediaOptions ?: MediaOptions()
        commandSender.send(CreateHostRequest(liveEventId, options.turnAudioOn, options.turnVideoOn),
            LiveEventEnterAsHostCallback(this, options, handler ?: CompletionHandler {}))
    }

    /**
     * The entered host's stream: its RTC stream is created (with no SDP, as no media runs here) and
     * reported connected, so the calls server has the host connected and the event streaming.
     */
    fun startStreaming(mediaOptions: MediaOptions?, handler: CompletionHandler?) {
        val host = hostOrFail(handler) ?: return
        val options = mediaOptions ?: MediaOptions()
        fun attr(on: Boolean) = if (on) com.sendbird.webrtc.internal.pc.Direction.SEND_ONLY else com.sendbird.webrtc.internal.pc.Direction.NONE
        call<CreateHostRTCStreamResponse>(CreateHostRTCStreamRequest(liveEventId, host.hostId, "", attr(options.turnAudioOn), attr(options.turnVideoOn)), handler) { created ->
            call<ConnectedHostRTCStreamResponse>(ConnectedHostRTCStreamRequest(liveEventId, host.hostId, created.rtcstream.rtcstreamId), handler) {
                liveEventObject.isHostStreaming = true
                startQualityTimer(host.hostId, options)
                runOnThreadOption(handler, LiveEventStartStreaming36)
            }
        }
    }

    /** Pauses the host's stream; no stream runs here. */
    fun pauseStreaming() {}

    private val videoFrameListeners: MutableSet<com.sendbird.live.VideoFrameListener> = java.util.concurrent.CopyOnWriteArraySet()

    /** Gets each video frame of the host's stream; no frames arrive here. */
    fun addVideoFrameListener(listener: com.sendbird.live.VideoFrameListener) { videoFrameListeners.add(listener) }

    fun addListener(identifier: String, listener: LiveEventListener) { liveEventListeners[identifier] = listener }

    fun removeListener(identifier: String): LiveEventListener? = liveEventListeners.remove(identifier)

    fun removeAllListeners() = liveEventListeners.clear()
    /**
     * Enters the event as a participant: the calls server adds the user (2800106 when already
     * entered); the SDK copy's callback then opens each host's stream.
     */
    fun enter(handler: CompletionHandler?) {
        if (currentLiveEventUser != null) {
            runOnThreadOption(handler) { it.onResult(SendbirdException.getSendBirdException(2800106)) }
            return
        }
        commandSender.send(CreateParticipantRequest(liveEventId), LiveEventEnterCallback(this, handler ?: CompletionHandler {}))
    }

    /** Resumes the host's stream after a pause; no stream runs here. */
    fun resumeStreaming() {}

    /** Gets the host stream's connection quality every 3 s while it streams (the SDK's frequency mode). */
    internal var connectionQualityListener: com.sendbird.live.handler.ConnectionQualityListener? = null
    private var qualityTimer: Timer? = null

    /**
     * Measures the streaming host's connection every 3 s on its alive request to the calls server:
     * the round trip is the RTT, an unanswered request counts as lost, and the bandwidth is the bits
     * the round trip carried (no frames flow here); the resolution is the one the host asked for.
     */
    private fun startQualityTimer(hostId: String, options: MediaOptions) {
        stopQualityTimer()
        qualityTimer = Timer("LiveEventQuality-$liveEventId", true).apply {
            schedule(object : java.util.TimerTask() {
                override fun run() {
                    val request = AliveHostRequest(liveEventId, hostId)
                    val begin = System.nanoTime()
                    commandSender.send(request) { res, e ->
                        val rtt = (System.nanoTime() - begin) / 1e6
                        val answered = e == null && res is AliveHostResponse
                        val bytes = if (answered) request.payload.length + com.sendbird.webrtc.internal.command.CommandParser.gson.toJson(res).length else 0
                        connectionQualityListener?.onConnectionQualityUpdated(ConnectionMetrics(
                            if (answered) 0.0 else 100.0, rtt, null,
                            options.videoQualityConstraints?.resolution ?: com.sendbird.webrtc.Resolution.RESOLUTION_720P,
                            null, java.math.BigInteger.valueOf(8L * bytes)))
                    }
                }
            }, 0L, 3_000L)
        }
    }

    private fun stopQualityTimer() {
        qualityTimer?.cancel()
        qualityTimer = null
    }

    fun setConnectionQualityListener(listener: com.sendbird.live.handler.ConnectionQualityListener?) {
        connectionQualityListener = listener
    }

    /** The view a host's video is drawn into; no video arrives here, so the view stays blank. */
    internal val videoViews: MutableMap<String, com.sendbird.webrtc.SendbirdVideoView> = ConcurrentHashMap()

    fun setVideoViewForLiveEvent(view: com.sendbird.webrtc.SendbirdVideoView, hostId: String) {
        videoViews[hostId] = view
    }

    /** Merges items into the event's custom items locally and hands back the whole map. */
    fun updateCustomItems(items: Map<String, String>, handler: com.sendbird.live.handler.CustomItemsHandler?) {
        val merged = liveEventObject.customItems + items
        liveEventObject.customItems = merged
        handler?.onResult(merged, emptyList(), null)
    }
}
