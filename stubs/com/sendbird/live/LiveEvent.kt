// Stand-in for Sendbird Live's LiveEvent (com.sendbird.sdk:sendbird-live, not served): a live
// video service and its media devices can't be had here. This plain stand-in keeps the event's
// data, its listeners and the hosts known to it, and hands requests to the SDK copy's command
// sender (which reports them as failed, as no Live server answers).
package com.sendbird.live

import android.content.Context
import com.sendbird.live.internal.client.CommandSender
import com.sendbird.live.internal.command.LiveEventPushCommand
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

    /** Opens a media stream for streamId: no live media can be had here, so it fails. */
    internal fun tag(): String = "LiveEvent:$liveEventId"

    internal fun createStream(
        streamId: String, options: MediaOptions? = null, isRemote: Boolean = false, dataChannelTag: String? = null,
        handler: CompletionHandler?,
    ) {
        handler?.onResult(SendbirdException("No live media stream can be opened here.", 800200))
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

    private fun noService(handler: CompletionHandler?) =
        handler?.onResult(SendbirdException("No Live server can be had here.", 800200))

    fun isHostStreaming(): Boolean = liveEventObject.isHostStreaming

    fun startEvent(mediaOptions: MediaOptions?, handler: CompletionHandler?) = noService(handler)

    fun endEvent(handler: CompletionHandler?) = noService(handler)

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

    /** Enters as the host; no Live server answers here. */
    fun enterAsHost(mediaOptions: MediaOptions?, handler: CompletionHandler?) = noService(handler)

    fun startStreaming(mediaOptions: MediaOptions?, handler: CompletionHandler?) = noService(handler)

    /** Pauses the host's stream; no stream runs here. */
    fun pauseStreaming() {}

    private val videoFrameListeners: MutableSet<com.sendbird.live.VideoFrameListener> = java.util.concurrent.CopyOnWriteArraySet()

    /** Gets each video frame of the host's stream; no frames arrive here. */
    fun addVideoFrameListener(listener: com.sendbird.live.VideoFrameListener) { videoFrameListeners.add(listener) }

    fun addListener(identifier: String, listener: LiveEventListener) { liveEventListeners[identifier] = listener }

    fun removeListener(identifier: String): LiveEventListener? = liveEventListeners.remove(identifier)

    fun removeAllListeners() = liveEventListeners.clear()
    /** Enters the event as a participant: no Live server answers here, so it fails. */
    fun enter(handler: CompletionHandler?) = noService(handler)

    /** Resumes the host's stream after a pause; no stream runs here. */
    fun resumeStreaming() {}

    /** Kept so that the listener is known; no connection runs here, so it is never called. */
    internal var connectionQualityListener: com.sendbird.live.handler.ConnectionQualityListener? = null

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
