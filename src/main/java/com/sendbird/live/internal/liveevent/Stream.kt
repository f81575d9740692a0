/*
 * Wraps one WebRTC Endpoint for a live event and acts as its EndpointListener. Endpoint lifecycle
 * callbacks (create, attach, connected, delete) become host or participant RTC stream commands
 * sent through commandSender, and isActiveHost picks which kind. openStream connects the endpoint,
 * building a new one from the saved options if it was dropped, and completes the queued handlers
 * on connect or close; closeStream tears the endpoint down and nulls it. While connected, a
 * one-second timer feeds peer connection stats into a lazily built LiveEventStatsManager, whose
 * callback merges them into a StatsLogRequest. Device, on/off and quality setters write into
 * options, and createEndpoint reads those options when it rebuilds the endpoint.
 */
package com.sendbird.live.internal.liveevent

import android.content.Context
import com.sendbird.live.ConnectionMetrics
import com.sendbird.live.ConnectionQualityMonitoringMode
import com.sendbird.live.LiveEvent
import com.sendbird.live.LiveEventRole
import com.sendbird.live.MediaOptions
import com.sendbird.live.SendbirdLive
import com.sendbird.live.VideoFrameListener
import com.sendbird.live.VideoQualityConstraints
import com.sendbird.live.internal.client.CommandSender
import com.sendbird.live.internal.command.RTCStreamRequest
import com.sendbird.live.internal.command.live.AttachHostRTCStreamRequest
import com.sendbird.live.internal.command.live.AttachParticipantRTCStreamRequest
import com.sendbird.live.internal.command.live.ConnectedHostRTCStreamRequest
import com.sendbird.live.internal.command.live.ConnectedParticipantRTCStreamRequest
import com.sendbird.live.internal.command.live.CreateHostRTCStreamRequest
import com.sendbird.live.internal.command.live.CreateHostRTCStreamResponse
import com.sendbird.live.internal.command.live.CreateParticipantRTCStreamRequest
import com.sendbird.live.internal.command.live.CreateParticipantRTCStreamResponse
import com.sendbird.live.internal.command.live.DeleteHostRTCStreamRequest
import com.sendbird.live.internal.command.live.DeleteParticipantRTCStreamRequest
import com.sendbird.live.internal.command.live.StatsLogRequest
import com.sendbird.live.internal.model.AudioStat
import com.sendbird.live.internal.model.RTCstream
import com.sendbird.live.internal.model.VideoStat
import com.sendbird.live.internal.util.runOnThreadOption
import com.sendbird.live.internal.util.runOnUiThread
import com.sendbird.live.internal.util.runDelayed
import com.sendbird.live.internal.util.Response
import com.sendbird.webrtc.AudioDevice
import com.sendbird.webrtc.Resolution
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.SendbirdVideoView
import com.sendbird.webrtc.VideoDevice
import com.sendbird.webrtc.handler.CompletionHandler
import com.sendbird.webrtc.internal.command.Command
import com.sendbird.webrtc.internal.endpoint.Endpoint
import com.sendbird.webrtc.internal.endpoint.EndpointListener
import com.sendbird.webrtc.internal.endpoint.EndpointSignalingModel
import com.sendbird.webrtc.internal.pc.Direction
import com.sendbird.webrtc.internal.util.Logger

import java.util.Timer
import java.util.TimerTask

import org.webrtc.VideoFrame

internal class Stream(
    private val liveEventId: String,
    private val myRole: LiveEventRole,
    private val isActiveHost: Boolean,
    private val userId: String,
    private val currentLiveEventUserId: String,
    private val audioDirection: Direction,
    private val videoDirection: Direction,
    private val commandSender: CommandSender,
    private val context: Context,
    mediaOptions: MediaOptions,
) : EndpointListener {

    /**
     * Handlers waiting for openStream to finish. Each one gets null when the endpoint connects, or
     * error 2800105 if it closes first, and then the list is cleared. Null entries are allowed and
     * skipped.
     */
    private val openStreamHandlers: MutableList<CompletionHandler?> = mutableListOf()
    /**
     * Last resolution passed to the resolution listener, used to drop repeated reports of the same
     * value; it starts null, so the first report always passes.
     */
    private var previousResolution: Resolution? = null
    /**
     * Set from the server's create response in onCreateEndpoint.
     */
    private var rtcStream: RTCstream? = null
    private var statsTimer: Timer? = null
    /**
     * Remembered so that createEndpoint can bind the same view to an endpoint built later.
     */
    private var targetView: SendbirdVideoView? = null

    /**
     * Becomes null once closeStream's onClosed runs. Most methods then do nothing, or report error
     * 2800104.
     */
    internal var endpoint: Endpoint? = null
    /**
     * Assigned in init from a copy of the constructor's MediaOptions. The setters below mutate it,
     * and createEndpoint reads it when openStream rebuilds the endpoint.
     */
    internal var options: MediaOptions

    /**
     * Built on first use: the stats timer's first tick, setConnectionQualityListener, or the flush
     * on close. The fourth argument is 3000 when audio is send-only and 15000 otherwise. The role
     * sent with the stats also comes from audioDirection, not from myRole.
     */
    private val liveEventStatsManager: LiveEventStatsManager by lazy {
        LiveEventStatsManager(
            context,
            commandSender,
            1000,
            if (audioDirection == Direction.SEND_ONLY) 3000 else 15000,
            audioDirection,
            videoDirection
        ) { commonStat, audioStats, videoStats ->
            commonStat.updateLiveEventData(
                liveEventId,
                userId,
                currentLiveEventUserId,
                endpoint?.attachedTo,
                if (audioDirection == Direction.SEND_ONLY) LiveEventRole.HOST else LiveEventRole.PARTICIPANT
            )

            // Stay null when the matching list is empty, and the StatsLogRequest is then sent
            // without that kind of stat.
            var statAudio: AudioStat? = null
            var statVideo: VideoStat? = null

            // The first stat of each kind collects the remaining ones.
            audioStats.firstOrNull()?.let { statAudio = it as AudioStat }
            videoStats.firstOrNull()?.let { statVideo = it as VideoStat }
            // The first stat is already the accumulator, so it is skipped. With audio stats a, b
            // and c, a.merge(b) and then a.merge(c) run, and a is sent.
            audioStats.drop(1).forEach { statAudio?.merge(it as AudioStat) }
            videoStats.drop(1).forEach { statVideo?.merge(it as VideoStat) }

            commandSender.send(StatsLogRequest(commonStat, statAudio, statVideo), null)
            // Clears the manager's collected stats after each send, so the next batch is not
            // merged with this one.
            liveEventStatsManager.clearStats()
        }.apply {
            createNewSummary()
        }
    }

    init {
        // Uses the constructor parameter, not the field, because options is only assigned on the
        // next line.
        endpoint = createEndpoint(mediaOptions)
        options = mediaOptions.copy()
    }

    /**
     * Passes the directions, video support (whenever videoDirection is not NONE), the initial
     * on/off state and any quality constraints, with this Stream as listener. The camera and audio
     * device selection is posted to the UI thread, so it may run after this method returns.
     */
    private fun createEndpoint(options: MediaOptions): Endpoint {
        return Endpoint(
            context,
            audioDirection,
            videoDirection,
            videoDirection != Direction.NONE,
            options.turnAudioOn,
            options.turnVideoOn,
            options.videoQualityConstraints?.degradationPreference,
            options.videoQualityConstraints?.resolution,
            options.videoQualityConstraints?.fps,
            this
        ).apply {
            SendbirdLive.runOnUiThread {
                peerConnectionClient.switchCamera(options.videoDevice, null)
                peerConnectionClient.selectAudioDevice(options.audioDevice)
            }
            // Must come before the next step: setVideoViewForLiveEvent reads this.endpoint, and
            // without this line the view would be bound to the old endpoint or skipped as null.
            this@Stream.endpoint = this

            targetView?.let { setVideoViewForLiveEvent(it) }
        }
    }

    /**
     * Stops any existing timer first, so repeated calls never leave two timers polling. The first
     * poll runs at once and then every 1000 ms on the Timer's own thread, with the stats manager
     * as the getStats callback.
     */
    private fun startStatsTimer() {
        stopStatsTimer()
        statsTimer = Timer().apply {
            schedule(
                object : TimerTask() {
                    override fun run() {
                        endpoint?.peerConnectionClient?.peerConnection?.getStats(liveEventStatsManager)
                    }
                },
                0L,
                1_000L
            )
        }
    }

    private fun stopStatsTimer() {
        statsTimer?.run {
            cancel()
            statsTimer = null
        }
    }

    /**
     * Prefix for log lines: the LiveEvent class name plus this Stream's toString.
     */
    private fun tag() = "${LiveEvent::class.simpleName}, $this"

    /**
     * Does nothing, and never calls completionHandler, when there is no endpoint.
     */
    internal fun attach(userId: String, completionHandler: (Boolean) -> Unit) {
        endpoint?.attach(userId, completionHandler)
    }

    /**
     * With no endpoint, this reports success at once. Otherwise it replaces any onClosed set by
     * openStream. On close, the caller gets null and pending open handlers get 2800105. Both
     * callbacks are then unhooked and endpoint is nulled, so the next openStream builds a new one.
     * Finally the timer stops and the stats are flushed.
     */
    internal fun closeStream(shouldDeleteEndpoint: Boolean, handler: CompletionHandler?) {
        // Returns Unit whether or not a handler was given.
        if (endpoint == null) return handler?.onResult(null) ?: Unit
        endpoint?.onClosed = {
            handler?.onResult(null)
            openStreamHandlers.forEach { h -> h?.onResult(SendbirdException.getSendBirdException(2800105)) }
            openStreamHandlers.clear()
            it.onConnected = null
            it.onClosed = null
            endpoint = null
            stopStatsTimer()
            liveEventStatsManager.flush(false)
        }

        // The result arrives only through the onClosed callback set above.
        endpoint?.close(shouldDeleteEndpoint)
    }

    internal fun enqueueExternalVideoFrame(frame: VideoFrame) {
        endpoint?.peerConnectionClient?.enqueueExternalVideoFrame(frame)
    }

    internal fun getAvailableAudioDevices(): Set<AudioDevice> {
        val result = endpoint?.peerConnectionClient?.getAvailableAudioDevices() ?: emptySet()
        Logger.v("${tag()}getAvailableAudioDevices() => $result")
        return result
    }

    internal fun getAvailableVideoDevices(): List<VideoDevice> {
        val result = endpoint?.peerConnectionClient?.getAvailableVideoDevices() ?: emptyList()
        Logger.v("${tag()}getAvailableVideoDevices() => $result")
        return result
    }

    internal fun getCurrentAudioDevice(): AudioDevice? {
        val result = endpoint?.peerConnectionClient?.getCurrentAudioDevice()
        Logger.v("${tag()}getCurrentAudioDevice() => $result")
        return result
    }

    internal fun getCurrentVideoDevice(): VideoDevice? {
        val result = endpoint?.peerConnectionClient?.getCurrentVideoDevice()
        Logger.v("${tag()}getCurrentVideoDevice() => $result")
        return result
    }

    internal fun hold() {
        endpoint?.peerConnectionClient?.hold()
    }

    /**
     * Fails at once when the endpoint has no id. On success it records attachedTo, which the stats
     * callback reports. Failures retry for up to three attempts in all: the first failure waits
     * 1000 ms, the second 2000 ms, and the third reports false.
     */
    override fun onAttachEndpoint(endpoint: Endpoint, userIdentifier: String, completionHandler: (Boolean) -> Unit) {
        val endpointId = endpoint.endpointId ?: return completionHandler(false)

        var retryCount = 0
        val request: RTCStreamRequest = if (isActiveHost) {
            AttachHostRTCStreamRequest(liveEventId, currentLiveEventUserId, endpointId, userIdentifier)
        } else {
            AttachParticipantRTCStreamRequest(liveEventId, currentLiveEventUserId, endpointId, userIdentifier)
        }

        // Holds the handler itself so a delayed retry can resend with the same lambda; a val
        // cannot refer to itself while it is being initialised, so also() fills this in after
        // creation.
        @Suppress("LocalVariableName")
        var _responseHandler: ((Command?, SendbirdException?) -> Unit)? = null
        val responseHandler: (Command?, SendbirdException?) -> Unit = {
                command: Command?,
                exception: SendbirdException?,
            ->

            if (exception == null) {
                endpoint.attachedTo = userIdentifier
                completionHandler(true)
            } else {
                retryCount += 1
                if (retryCount == 3) {
                    completionHandler(false)
                } else {
                    // Retry with a delay growing by one second per attempt.
                    runDelayed(retryCount * 1000L) {
                        commandSender.send(request, _responseHandler!!)
                    }
                }
            }
        }.also { _responseHandler = it }

        commandSender.send(request, responseHandler)
    }

    /**
     * Tells the server the endpoint is connected; the reply is not handled, and an endpoint
     * without an id sends nothing.
     */
    override fun onConnectedEndpoint(endpoint: Endpoint) {
        val endpointId = endpoint.endpointId ?: return
        val request: RTCStreamRequest = if (isActiveHost) {
            ConnectedHostRTCStreamRequest(liveEventId, currentLiveEventUserId, endpointId)
        } else {
            ConnectedParticipantRTCStreamRequest(liveEventId, currentLiveEventUserId, endpointId)
        }

        commandSender.send(request, null)
    }

    /**
     * Sends the local SDP in a host request (which also carries both directions) or a participant
     * request. Only a response of the expected type counts as success: it stores rtcStream and
     * passes the stream id and the server's SDP to callback. Any other reply gives callback(null),
     * and the exception is not passed on.
     */
    override fun onCreateEndpoint(
        endpoint: Endpoint,
        sdp: String,
        callback: (sdp: EndpointSignalingModel?) -> Unit,
    ) {

        if (isActiveHost) {
          commandSender.send(CreateHostRTCStreamRequest(liveEventId, currentLiveEventUserId, sdp, audioDirection, videoDirection)) { command, exception ->
              val result = if (command is CreateHostRTCStreamResponse) {
                  Response.Success(command)
              } else {
                  Response.Failure(exception ?: SendbirdException.getSendBirdException(1800208))
              }
              when (val response = result) {
                  is Response.Failure -> callback(null)
                  is Response.Success<*> -> {
                      val rtcStream = (response.value as CreateHostRTCStreamResponse).rtcstream
                      // This name shadows the when subject and holds the SDP string from the
                      // server.
                      val response = (response.value as CreateHostRTCStreamResponse).sdp
                      this.rtcStream = rtcStream
                      val signalingModel = EndpointSignalingModel(rtcStream.rtcstreamId, response)
                      callback(signalingModel)
                  }
              }
          }
        } else {
            commandSender.send(CreateParticipantRTCStreamRequest(liveEventId, currentLiveEventUserId, sdp)) { command, exception ->
                val result = if (command is CreateParticipantRTCStreamResponse) {
                    Response.Success(command)
                } else {
                    Response.Failure(exception ?: SendbirdException.getSendBirdException(1800208))
                }
                when (val response = result) {
                    is Response.Failure -> callback(null)
                    is Response.Success<*> -> {
                        val rtcStream = (response.value as CreateParticipantRTCStreamResponse).rtcstream
                        val response = (response.value as CreateParticipantRTCStreamResponse).sdp
                        this.rtcStream = rtcStream
                        val signalingModel = EndpointSignalingModel(rtcStream.rtcstreamId, response)
                        callback(signalingModel)
                    }
                }
            }
        }
    }

    /**
     * Asks the server to delete the stream for this endpoint, without handling the reply; nothing
     * is sent when the endpoint has no id.
     */
    override fun onDeleteEndpoint(endpoint: Endpoint) {
        val endpointId = endpoint.endpointId ?: return
        val request: RTCStreamRequest = if (isActiveHost) {
            DeleteHostRTCStreamRequest(liveEventId, currentLiveEventUserId, endpointId)
        } else {
            DeleteParticipantRTCStreamRequest(liveEventId, currentLiveEventUserId, endpointId)
        }

        commandSender.send(request, null)
    }

    /**
     * Reuses the endpoint or builds one from the saved options. An endpoint that is already
     * connected answers at once and queues nothing. Otherwise the handler is queued, both
     * callbacks are installed, and connect() starts the connection.
     */
    internal fun openStream(handler: CompletionHandler?) {
        (endpoint ?: createEndpoint(options)).run {
            if (endpointStateContext.isConnected) {
                handler?.onResult(null)
                return@run
            }

            openStreamHandlers.add(handler)

            // Completes every queued handler, then unhooks both callbacks so a later close does
            // not run this open path, and starts the stats timer.
            onConnected = {
                openStreamHandlers.forEach { it?.onResult(null) }
                openStreamHandlers.clear()

                it.onConnected = null
                it.onClosed = null
                startStatsTimer()
            }
            // Fails every queued handler with 2800105, stops the timer and flushes the stats.
            onClosed = {
                openStreamHandlers.forEach { it?.onResult(SendbirdException.getSendBirdException(2800105)) }
                openStreamHandlers.clear()

                it.onConnected = null
                it.onClosed = null
                stopStatsTimer()
                liveEventStatsManager.flush(false)
            }
            connect()
        }
    }

    internal fun resumeVideoCapturer() {
        endpoint?.peerConnectionClient?.resumeVideoCapturer()
    }

    /**
     * A missing endpoint reports 2800104 straight away on the caller's thread. Otherwise the
     * device is selected via runOnUiThread and stored in options only on success; a false result
     * gives 1800402. The outcome goes back through runOnThreadOption.
     */
    internal fun selectAudioDevice(device: AudioDevice, handler: CompletionHandler?) {
        val endpoint = endpoint ?: run {
            Logger.e("[${tag()}] selectAudioDevice() failed, endpoint == null")
            return handler?.onResult(SendbirdException.getSendBirdException(2800104)) ?: Unit
        }

        handler.runOnUiThread {
            val exception = if (endpoint.peerConnectionClient.selectAudioDevice(device)) {
                Logger.e("[${tag()}] selectAudioDevice() succeeded, device: $device")
                options.audioDevice = device
                null
            } else {
                SendbirdException.getSendBirdException(1800402)
            }

            runOnThreadOption(handler) { it.onResult(exception) }
        }
    }

    internal fun selectVideoDevice(device: VideoDevice, handler: CompletionHandler?) {
        val endpoint = endpoint ?: run {
            Logger.e("[${tag()}] selectVideoDevice() failed, endpoint == null")
            return handler?.onResult(SendbirdException.getSendBirdException(2800104)) ?: Unit
        }

        // Stored before switchCamera reports, so options keeps the device even if the switch
        // fails.
        options.videoDevice = device
        endpoint.peerConnectionClient.switchCamera(device, CompletionHandler { exception ->
            Logger.e("[${tag()}] selectVideoDevice() succeeded, device: $device")
            runOnThreadOption(handler) { it.onResult(exception) }
        })
    }

    /**
     * With no endpoint this returns before touching options, so the flag is not saved for a later
     * endpoint.
     */
    internal fun setAudioEnabled(isEnabled: Boolean) {
        val endpoint = endpoint ?: run {
            Logger.e("[${tag()}] setAudioEnabled() failed, endpoint == null")
            return
        }

        options.turnAudioOn = isEnabled
        endpoint.peerConnectionClient.setAudioEnabled(isEnabled)
    }

    /**
     * Uses FREQUENCY mode. Calling this creates the stats manager if it does not exist yet.
     */
    internal fun setConnectionQualityListener(action: (ConnectionMetrics) -> Unit) {
        liveEventStatsManager.setConnectionQualityListener(ConnectionQualityMonitoringMode.FREQUENCY, action)
    }

    /**
     * Hooks only the current endpoint. With reports R1, R1, R2, action runs twice: once for R1 and
     * once for R2.
     */
    internal fun setResolutionChangedListener(action: (Resolution) -> Unit) {
        endpoint?.peerConnectionClient?.setResolutionReceiver { resolution ->
            if (previousResolution != resolution) {
                previousResolution = resolution
                action(resolution)
            }
        }
    }

    internal fun setUseExternalVideoFrame(useExternalVideoFrame: Boolean) {
        endpoint?.peerConnectionClient?.setUseExternalVideoFrame(useExternalVideoFrame)
    }

    internal fun setVideoEnabled(isEnabled: Boolean) {
        val endpoint = endpoint ?: run {
            Logger.e("[${tag()}] setVideoEnabled() failed, endpoint == null")
            return
        }

        options.turnVideoOn = isEnabled
        endpoint.peerConnectionClient.setVideoEnabled(isEnabled, false)
    }

    internal fun setVideoFrameListener(videoFrameListener: VideoFrameListener?) {
        endpoint?.setVideoFrameListener(videoFrameListener)
    }

    /**
     * Audio-only events are rejected. targetView is saved only when an endpoint exists. A
     * send-only video direction binds the local view, and a receive-only one binds the remote
     * view. Any other direction stores the view but binds nothing.
     */
    internal fun setVideoViewForLiveEvent(view: SendbirdVideoView) {
        if (videoDirection == Direction.NONE) {
            Logger.e("[${tag()}] setLivestreamView() failed, The hostType of the live event is audio only")
            return
        }

        val endpoint = endpoint ?: run {
            Logger.e("[${tag()}] setLivestreamView() failed, endpoint == null")
            return
        }

        this.targetView = view

        runOnUiThread {
            when (videoDirection) {
                Direction.SEND_ONLY -> {
                    endpoint.peerConnectionClient.setLocalVideoView(view)
                }
                Direction.RECV_ONLY -> {
                    endpoint.peerConnectionClient.setRemoteVideoView(view)
                }
                else -> {}
            }
        }
    }

    /**
     * Unlike selectVideoDevice, this switch does not record the new device in options.
     */
    internal fun switchCamera(handler: CompletionHandler?) {
        val endpoint = endpoint ?: run {
            Logger.e("[${tag()}] switchCamera() failed, endpoint == null")
            return runOnThreadOption(handler) { it.onResult(SendbirdException.getSendBirdException(2800104)) }
        }

        endpoint.peerConnectionClient.switchCamera(handler)
    }

    internal fun unhold(isAudioEnabled: Boolean, isVideoEnabled: Boolean) {
        endpoint?.peerConnectionClient?.unhold(isAudioEnabled, isVideoEnabled)
    }

    /**
     * Needs a live peer connection, or it reports 2800104. The call's result is not checked. The
     * constraints are saved to options for any endpoint built later, and the handler gets null.
     */
    internal fun updateVideoQualityConstraints(videoQualityConstraints: VideoQualityConstraints, handler: CompletionHandler?) {
        val peerConnection = endpoint?.peerConnectionClient?.peerConnection ?: run {
            return runOnThreadOption(handler) { it.onResult(SendbirdException.getSendBirdException(2800104)) }
        }

        peerConnection.updateVideoQualityConstraints(
            videoQualityConstraints.resolution,
            videoQualityConstraints.fps,
            videoQualityConstraints.degradationPreference,
        ).also {
            options.videoQualityConstraints = videoQualityConstraints
            runOnThreadOption(handler) { h -> h.onResult(null) }
        }
    }
}
