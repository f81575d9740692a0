/*
 * Wraps a WebRTC PeerConnection and routes media, views and signaling around it. Frames and audio
 * samples reach views and a recorder through proxy sinks that are handed to the PeerConnection at
 * construction, so attaching or detaching a view or Recorder only retargets a proxy. Signaling
 * steps and ICE events are posted to an executor with at most one worker, which dispatches them to
 * the current PeerConnectionState, and changeState swaps that state. When ICE servers are
 * required, remote descriptions and candidates wait in signalingQueue until setConfiguration
 * supplies the servers. Camera switching, screen capture and audio routing are delegated to
 * CameraManager, capturers and AppRTCAudioManager.
 */
package com.sendbird.webrtc.internal.pc

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.projection.MediaProjection
import com.sendbird.live.SendbirdLive
import com.sendbird.live.VideoFrameListener
import com.sendbird.live.internal.util.runOnThreadOption
import com.sendbird.webrtc.AudioDevice
import com.sendbird.webrtc.CallOptions
import com.sendbird.webrtc.RecordingOptions
import com.sendbird.webrtc.Resolution
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.SendbirdVideoView
import com.sendbird.webrtc.VideoDevice
import com.sendbird.webrtc.handler.CaptureVideoViewHandler
import com.sendbird.webrtc.handler.CompletionHandler
import com.sendbird.webrtc.internal.model.TransportPolicy
import com.sendbird.webrtc.internal.pc.state.PeerConnectionClosedState
import com.sendbird.webrtc.internal.pc.state.PeerConnectionIdleState
import com.sendbird.webrtc.internal.pc.state.PeerConnectionState
import com.sendbird.webrtc.internal.util.isVideoCallRequired
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.roundToInt
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.IceCandidate
import org.webrtc.RtpParameters.DegradationPreference
import org.webrtc.ScreenCapturerAndroid
import org.webrtc.SessionDescription
import org.webrtc.Size
import org.webrtc.StatsReport
import org.webrtc.VideoCapturer
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.audio.JavaAudioDeviceModule.AudioSamples
import org.webrtc.audio.JavaAudioDeviceModule.SamplesReadyCallback

@Suppress("TooManyFunctions")
internal open class PeerConnectionClient(
    private val context: Context,
    private val isVideoCall: Boolean,
    internal val isInitiator: Boolean,
    internal var status: PeerConnectionClientStatus,
    internal var peerConnectionId: String? = null,
    sharedEglBase: EglBase? = null,
    private val isIceServerRequired: Boolean = true,
    internal val useIceRestart: Boolean = true,
    internal val audioDirection: Direction = Direction.SEND_RECV,
    internal val videoDirection: Direction = Direction.SEND_RECV,
    internal val degradationPreference: DegradationPreference? = null,
    internal val resolution: Resolution? = null,
    internal val fps: Int? = null,
) {
    /**
     * With a shared EglBase, a new EglBase is created on its context so that rendering shares that
     * EGL context; otherwise a standalone one is created.
     */
    internal val eglBase: EglBase = sharedEglBase?.let {
        EglBase.create(it.eglBaseContext)
    } ?: EglBase.create()
    /**
     * Holds deferred signaling Runnables while ICE servers are required but not yet set. Each
     * Runnable only submits work to stateExecutor, so running the queue keeps its list order on
     * the executor.
     */
    private val signalingQueue = mutableListOf<Runnable>()
    /**
     * Becomes true once, on the first setConfiguration call that occurs while ICE servers are
     * required. After that, signaling calls go straight to the executor.
     */
    private var isIceServerSet = false
    internal var currentState: PeerConnectionState
        private set
    /**
     * At most one worker thread runs state calls, so state transitions and signaling steps happen
     * one at a time, in submission order.
     */
    private val stateExecutor = ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    internal var peerConnectionClientEvent: PeerConnectionClientEvent? = null
    internal val peerConnectionEventsImpl = PeerConnectionEventsImpl()

    init {
        // Every client starts idle. Later changes go only through changeState.
        currentState = PeerConnectionIdleState()
    }

    val peerConnection: PeerConnection
    /**
     * These proxies are passed to PeerConnection once, in init. Views and recorders are attached
     * later by retargeting them, never by rebuilding the connection.
     */
    internal val remoteProxyVideoSink = ProxyVideoSink(true)
    private val localProxyVideoSink = ProxyVideoSink(false)

    /**
     * Recording proxies are separate from the display proxies, so swapping or clearing views does
     * not interrupt a recording, and the reverse holds too.
     */
    private val remoteVideoRecordingProxy = ProxyVideoSink(true)
    private val localVideoRecordingProxy = ProxyVideoSink(false)
    private val remoteAudioRecordingProxy = ProxyAudioSamplesReadyCallback(true)
    private val localAudioRecordingProxy = ProxyAudioSamplesReadyCallback(false)

    internal val cameraManager: CameraManager = CameraManager(context)

    internal var localVideoView: SendbirdVideoView? = null
    internal var remoteVideoView: SendbirdVideoView? = null
    private var isSwappedFeeds = false

    // Video frame resolution observer
    internal var resolutionReceiver: ((Resolution) -> Unit)? = null
        private set

    private var audioManager: AppRTCAudioManager? = null

    /**
     * Runs after every property above is initialized, because it reads cameraManager and the proxy
     * sinks. Moving it above those declarations would make it see uninitialized fields.
     */
    init {
        // A camera capturer is built only when video is sent: video calls whose direction is not
        // RECV_ONLY. Receive-only and audio-only clients pass null.
        val videoCapturer = if (isVideoCall && videoDirection != Direction.RECV_ONLY) {
            cameraManager.createVideoCapturer(context, true)
        } else {
            null
        }
        val peerConnectionParameters = createPeerConnectionParameter()

        peerConnection = PeerConnection(
            isInitiator,
            context,
            eglBase,
            peerConnectionParameters,
            listOf(localProxyVideoSink, localVideoRecordingProxy),
            listOf(remoteProxyVideoSink, remoteVideoRecordingProxy),
            localAudioRecordingProxy,
            remoteAudioRecordingProxy,
            videoCapturer,
            peerConnectionEventsImpl,
            degradationPreference,
            resolution,
            fps,
        )

        // On camera disconnect, video is turned off with the camera's current state, and capturing
        // stops.
        cameraManager.setCameraDisconnectedListener {
            peerConnection.setVideoEnabled(false, cameraManager.cameraState, false)
            peerConnection.stopVideoCapturer()
        }

        // Both views are still null here, so this only resets the swap flag and leaves both
        // display proxies without a target.
        setSwappedFeeds(false)
    }

    /**
     * Only the video flag and the two directions vary. The codec names VP8 and OPUS and the
     * remaining positional values are fixed.
     */
    private fun createPeerConnectionParameter() = PeerConnectionParameters(
        isVideoCall,
        0,
        "VP8",
        true,
        false,
        0,
        "OPUS",
        false,
        false,
        false,
        false,
        false,
        false,
        audioDirection,
        videoDirection,
    )

    /**
     * Takes the pixel size of the display from the system resources, not the size of any view.
     * Screen sharing uses it as its output resolution.
     */
    private fun getWindowSize(): Size {
        val displayMetric = Resources.getSystem().displayMetrics
        return Size(displayMetric.widthPixels, displayMetric.heightPixels)
    }

    private fun setMirror(view: SendbirdVideoView?, isLocal: Boolean) {
        // isFrontCamera is nullable, so an unknown camera counts as not front. Only a view showing
        // the local feed is mirrored.
        val mirror = cameraManager.isFrontCamera == true && isLocal
        view?.setMirror(mirror)
    }

    /**
     * When swapped, the local view shows the remote feed and the reverse. The mirror flag follows
     * the feed that each view shows, not the view's name.
     */
    private fun setSwappedFeeds(isSwappedFeeds: Boolean) {
        this.isSwappedFeeds = isSwappedFeeds
        localVideoView?.run { setMirror(this, !isSwappedFeeds) }
        remoteVideoView?.run { setMirror(this, isSwappedFeeds) }

        localProxyVideoSink.setTarget(if (isSwappedFeeds) remoteVideoView else localVideoView)
        remoteProxyVideoSink.setTarget(if (isSwappedFeeds) localVideoView else remoteVideoView)
    }

    internal fun removeRemoteIceCandidates(iceCandidates: Array<IceCandidate>) {
        val r = Runnable {
            stateExecutor.execute { peerConnection.removeRemoteIceCandidates(iceCandidates) }
        }
        // While servers are required but unset, the removal waits in signalingQueue behind earlier
        // deferred steps. Otherwise it is submitted to the executor at once.
        if (isIceServerRequired && !isIceServerSet) {
            signalingQueue.add(r)
        } else {
            r.run()
        }
    }

    internal fun addRemoteIceCandidate(candidate: IceCandidate) {
        val r = Runnable {
            stateExecutor.execute { peerConnection.addRemoteIceCandidate(candidate) }
        }
        // Candidates are appended, so deferred candidates keep their arrival order.
        if (isIceServerRequired && !isIceServerSet) {
            signalingQueue.add(r)
        } else {
            r.run()
        }
    }

    /**
     * Reports through the handler either one captured frame or an error. A missing view gets code
     * 1800601 at once, and no frame within 1000 ms gets CaptureVideoViewTimeoutCallback.
     */
    fun captureVideoView(isLocal: Boolean, handler: CaptureVideoViewHandler?) {
        val target = if (isLocal) localVideoView else remoteVideoView
        if (target == null) {
            runOnThreadOption(SendbirdLive) {
                handler?.onCaptured(null, SendbirdException.getSendBirdException(1800601))
            }
            return
        }
        // The timer is a captured var. The frame listener cancels it and nulls it, so a later
        // timer?.cancel() in the timeout task does nothing.
        var timer: Timer? = Timer()
        val frameListener = EglRenderer.FrameListener { frame ->
            timer?.cancel()
            timer = null
            runOnThreadOption(SendbirdLive) {
                handler?.onCaptured(frame, null)
            }
        }
        target.addFrameListener(frameListener, 1f)
        // Reports a timeout when no frame has been captured within a second.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // On timeout, the listener is removed first, so a late frame cannot also report
                // through the handler.
                target.removeFrameListener(frameListener)
                timer?.cancel()
                runOnThreadOption(SendbirdLive, CaptureVideoViewTimeoutCallback(handler))
            }
        }, 1000L)
    }

    @Synchronized
    internal fun changeState(nextState: PeerConnectionState) {
        // Transitions compare stateName, not identity. A next state with the same name is
        // discarded: no onDestroy or onCreate runs. Otherwise the old state is torn down before
        // the new one is created.
        if (currentState.stateName != nextState.stateName) {
            currentState.onDestroy(this)
            currentState = nextState
            nextState.onCreate(this)
        }
    }

    internal fun setConfiguration(
        iceServers: List<org.webrtc.PeerConnection.IceServer>,
        transportPolicy: TransportPolicy,
    ) {
        peerConnection.setConfiguration(iceServers, transportPolicy)
        // The configuration is applied before the queue is flushed, so deferred descriptions and
        // candidates reach the executor only once the servers are set. Later calls only
        // reconfigure.
        if (isIceServerRequired && !isIceServerSet) {
            signalingQueue.forEach { it.run() }
            signalingQueue.clear()
            isIceServerSet = true
        }
    }

    /**
     * Points the four recording proxies at the recorder's sinks and callbacks. This replaces any
     * callback set earlier through setRemoteSamplesReadyCallback.
     */
    fun setRecorderEventListeners(recorder: Recorder) {
        localAudioRecordingProxy.setTarget(recorder.localAudioSamplesReadyCallback)
        localVideoRecordingProxy.setTarget(recorder.localVideoSink)
        remoteAudioRecordingProxy.setTarget(recorder.remoteAudioSamplesReadyCallback)
        remoteVideoRecordingProxy.setTarget(recorder.remoteVideoSink)
    }

    /**
     * Detaches all four recording proxies. This also drops a callback set by
     * setRemoteSamplesReadyCallback, since it shares the remote audio proxy.
     */
    fun stopRecording() {
        localAudioRecordingProxy.setTarget(null)
        localVideoRecordingProxy.setTarget(null)
        remoteAudioRecordingProxy.setTarget(null)
        remoteVideoRecordingProxy.setTarget(null)
    }

    internal fun enqueueExternalVideoFrame(frame: VideoFrame) =
        peerConnection.enqueueExternalVideoFrame(frame)

    internal fun setUseExternalVideoFrame(useExternalVideoFrame: Boolean) {
        peerConnection.useExternalVideoFrame = useExternalVideoFrame
    }

    internal fun setVideoFrameListener(videoFrameListener: VideoFrameListener?) {
        peerConnection.videoFrameListener = videoFrameListener
    }

    internal fun isAudioTrackEnabled(): Boolean = peerConnection.isAudioTrackEnabled()

    internal fun isVideoTrackEnabled(): Boolean = peerConnection.isVideoTrackEnabled()

    /**
     * Offer creation runs on the state executor, so it is ordered with other signaling steps and
     * ICE events.
     */
    internal fun createOffer() =
        stateExecutor.execute { currentState.createOffer(this) }

    internal fun isClosed(): Boolean =
        currentState is PeerConnectionClosedState

    internal fun setRemoteDescription(sdp: SessionDescription) {
        val r = Runnable {
            stateExecutor.execute {
                // OFFER goes to setOffer. Every other description type is handled as an answer.
                if (sdp.type == SessionDescription.Type.OFFER) {
                    currentState.setOffer(this, sdp)
                } else {
                    currentState.setAnswer(this, sdp)
                }
            }
        }
        if (isIceServerRequired && !isIceServerSet) {
            // The description is inserted at the head of the queue, so on flush it is submitted
            // before any candidates that were deferred earlier.
            signalingQueue.add(0, r)
        } else {
            r.run()
        }
    }

    /**
     * Returns false when no audio manager has been started. The default device becomes EARPIECE
     * only for EARPIECE, and SPEAKERPHONE for every other value, null included.
     */
    fun selectAudioDevice(device: AudioDevice?): Boolean {
        audioManager?.let {
            when (device) {
                AudioDevice.SPEAKERPHONE -> {
                    it.setDefaultAudioDeviceWithoutUpdate(AudioDevice.SPEAKERPHONE)
                }

                AudioDevice.EARPIECE -> {
                    it.setDefaultAudioDeviceWithoutUpdate(AudioDevice.EARPIECE)
                }

                else -> {
                    it.setDefaultAudioDeviceWithoutUpdate(AudioDevice.SPEAKERPHONE)
                }
            }
            // The result of the manager's own selection is returned, after the default device has
            // been updated.
            return it.selectAudioDevice(device)
        }
        return false
    }

    /**
     * Applies the options in this order: output size and fps, then views, then video with
     * isInitialValue true, then audio, then camera facing. A null options object changes nothing.
     */
    fun setCallOptions(callOptions: CallOptions?) {
        if (callOptions == null) {
            return
        }
        peerConnection.adaptVideoOutput(callOptions.videoWidth, callOptions.videoHeight, callOptions.videoFps)
        setLocalVideoView(callOptions.localVideoView)
        setRemoteVideoView(callOptions.remoteVideoView)
        setVideoEnabled(callOptions.videoEnabled, true)
        setAudioEnabled(callOptions.audioEnabled)
        val frontCamera = cameraManager.isFrontCamera
        // The camera switches only when its facing is known and differs from the requested one. No
        // completion handler is passed.
        if (frontCamera != null && frontCamera != callOptions.frontCamera) {
            cameraManager.switchCamera(null)
        }
    }

    fun setCustomVideoCapturer(capturer: VideoCapturer?) {
        peerConnection.videoCapturer = capturer
    }

    fun setLocalVideoView(view: SendbirdVideoView?) {
        if (view == null) {
            localProxyVideoSink.setTarget(null)
            localVideoView?.release()
            localVideoView = null
            return
        }

        // The view was the remote view, so it is released there and initialized again as the
        // local view. The remote sink is detached so the same view does not receive both feeds.
        if (view === remoteVideoView) {
            remoteVideoView?.release()
            remoteVideoView = null

            localVideoView?.release()
            localVideoView = view
            view.init(eglBase.eglBaseContext, null)

            remoteProxyVideoSink.setTarget(null)
        } else {
            // The local proxy is detached before any release, so frames are not delivered to a
            // view that is being released.
            localProxyVideoSink.setTarget(null)

            // The incoming view is released before init, as is the previous local view, so init
            // always runs on a released view.
            view.release()
            localVideoView?.release()

            localVideoView = view

            view.init(eglBase.eglBaseContext, null)
        }

        setMirror(localVideoView, true)

        // The proxy target is set directly. It does not consult isSwappedFeeds.
        localProxyVideoSink.setTarget(localVideoView)

        // Capture starts only if video is already enabled. Otherwise attaching a view does not
        // start the camera.
        if (peerConnection.isVideoEnabled) {
            peerConnection.startVideoCapturer()
        }
    }

    @Throws(SendbirdException::class)
    fun startRecording(
        callId: String,
        recordingOptions: RecordingOptions,
        recordingListener: nd.e_2?,
    ): Recorder {
        val recorder = Recorder(callId, recordingOptions)
        recorder.recordingListener = recordingListener
        setRecorderEventListeners(recorder)

        // Without video in the recording type, the encoders use DEFAULT_RESOLUTION as is.
        var width = DEFAULT_RESOLUTION.width
        var height = DEFAULT_RESOLUTION.height
        if (isVideoCallRequired(recordingOptions.recordingType)) {
            // LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO sizes the recording from the local feed. Every
            // other video type uses the remote feed's latest frame ratio.
            val whRatio: Double? = (
                if (recordingOptions.recordingType ==
                    RecordingOptions.RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO
                ) {
                    localProxyVideoSink
                } else {
                    remoteProxyVideoSink
                }
                ).whRatio
            // A null ratio means no frame has arrived yet. The default width and height are then
            // kept.
            if (whRatio == null || whRatio == 0.0) {
                height = DEFAULT_RESOLUTION.height
            } else {
                width = DEFAULT_RESOLUTION.height
                val temp = width.toDouble()
                // The long side is the short side times the ratio or divided by it, rounded to a
                // multiple of 10. For example, with a short side of 720 and a ratio of 0.5625,
                // 720/0.5625 = 1280, so the size is 720x1280. With a ratio of 16/9 it is 1280x720.
                val valueByWhRatio = (max(temp * whRatio, temp / whRatio) / 10).roundToInt() * 10
                if (whRatio < 1) { // e.g. 0.5625(9/16)
                    height = valueByWhRatio
                } else {
                    height = width
                    width = valueByWhRatio
                }
            }
        }

        recorder.initEncoders(eglBase.eglBaseContext, width, height)
        return recorder
    }

    /**
     * This mirrors setLocalVideoView for the remote feed but never starts capture.
     */
    fun setRemoteVideoView(view: SendbirdVideoView?) {
        if (view == null) {
            remoteProxyVideoSink.setTarget(null)
            remoteVideoView?.release()
            remoteVideoView = null
            return
        }

        // This mirrors setLocalVideoView. A view already serving as the local view is released
        // and initialized again, and the local sink is detached.
        if (view === localVideoView) {
            localVideoView?.release()
            localVideoView = null

            remoteVideoView?.release()
            remoteVideoView = view
            view.init(eglBase.eglBaseContext, null)

            localProxyVideoSink.setTarget(null)
        } else {
            remoteProxyVideoSink.setTarget(null)

            view.release()
            remoteVideoView?.release()

            remoteVideoView = view

            view.init(eglBase.eglBaseContext, null)
        }

        setMirror(remoteVideoView, false)

        remoteProxyVideoSink.setTarget(remoteVideoView)
    }

    /**
     * Only video calls can switch. On completion the local view's mirroring is recomputed, since
     * the facing may have changed.
     */
    fun switchCamera(handler: CompletionHandler?) {
        if (peerConnection.isVideoCall) {
            cameraManager.switchCamera {
                setMirror(localVideoView, true)
                handler?.onResult(it)
            }
        } else {
            // Unlike captureVideoView, this error reaches the handler directly on the calling
            // thread.
            handler?.onResult(SendbirdException.getSendBirdException(1800401))
        }
    }

    fun switchCamera(videoDevice: VideoDevice?, handler: CompletionHandler?) {
        if (peerConnection.isVideoCall) {
            cameraManager.switchCamera(videoDevice) {
                setMirror(localVideoView, true)
                handler?.onResult(it)
            }
        } else {
            handler?.onResult(SendbirdException.getSendBirdException(1800401))
        }
    }

    fun setAudioEnabled(isEnabled: Boolean): Boolean {
        return peerConnection.setAudioEnabled(isEnabled)
    }

    fun setVideoEnabled(isEnabled: Boolean, isInitialValue: Boolean): Boolean {
        return peerConnection.setVideoEnabled(
            isEnabled,
            cameraManager.cameraState,
            isInitialValue,
        )
    }

    fun setVideoResolution(resolution: Resolution) {
        peerConnection.adaptVideoOutput(resolution.width, resolution.height)
    }

    /**
     * A manager is created only when none is held. If create returns null, nothing starts, and a
     * later call tries again.
     */
    fun startAudioManager(isDevModeEnabled: Boolean, audioManagerEvents: nd.c_2) {
        if (audioManager == null) {
            val manager = AppRTCAudioManager.create(context, isDevModeEnabled)
            audioManager = manager
            manager?.start(audioManagerEvents)
        }
    }

    /**
     * Clearing the field lets startAudioManager create a fresh manager afterwards.
     */
    fun stopAudioManager() {
        audioManager?.stop()
        audioManager = null
    }

    /**
     * Without a started audio manager, this reports no devices and no current device.
     */
    fun getAvailableAudioDevices(): Set<AudioDevice> {
        return audioManager?.audioDevices ?: emptySet()
    }

    fun getCurrentAudioDevice(): AudioDevice? {
        return audioManager?.selectedAudioDevice
    }

    fun getAvailableVideoDevices() = cameraManager.videoDevices

    fun getCurrentVideoDevice() = cameraManager.currentVideoDevice

    fun startScreenShare(
        mediaProjectionPermissionResultData: Intent,
        handler: CompletionHandler?,
    ) {
        // The camera capturer is replaced by a screen capturer built from the projection
        // permission result. Output is sized to the display, and resolution is kept over frame
        // rate. The success result is reported synchronously.
        if (peerConnection.isVideoCall) {
            val screenVideoCapturer =
                ScreenCapturerAndroid(mediaProjectionPermissionResultData, object : MediaProjection.Callback() {})

            val windowSize = getWindowSize()
            peerConnection.resolution = Resolution(windowSize.width, windowSize.height)
            peerConnection.adaptVideoOutput(windowSize.width, windowSize.height)
            peerConnection.setDegradationPreference(DegradationPreference.MAINTAIN_RESOLUTION)
            peerConnection.videoCapturer = screenVideoCapturer
            // After this call the camera manager no longer owns the active capturer.
            cameraManager.invalidateCapturer()

            handler?.onResult(null)
        } else {
            handler?.onResult(
                SendbirdException.getSendBirdException(1800620),
            )
        }
    }

    fun stopScreenShare() {
        // Undoes startScreenShare: default resolution, BALANCED degradation, and a new camera
        // capturer.
        peerConnection.resolution = DEFAULT_RESOLUTION
        peerConnection.adaptVideoOutput()
        peerConnection.setDegradationPreference(DegradationPreference.BALANCED)
        peerConnection.videoCapturer = cameraManager.createVideoCapturer(context, true)
    }

    fun startVideoSource() {
        peerConnection.startVideoCapturer()
    }

    /**
     * While held, the remote proxy stops forwarding frames but still updates whRatio.
     */
    internal fun hold() {
        peerConnection.hold()
        if (isVideoCall) {
            remoteProxyVideoSink.hold()
        }
    }

    /**
     * A new capturer is created for the current device rather than reusing the old one.
     */
    fun resumeVideoCapturer() {
        peerConnection.videoCapturer = cameraManager.createVideoCapturerWithCurrentDevice(context)
        peerConnection.startVideoCapturer()
    }

    /**
     * For video calls, remote frames flow again and the camera capturer is recreated and started.
     */
    internal fun unhold(isAudioEnabled: Boolean, isVideoEnabled: Boolean) {
        peerConnection.unhold(isAudioEnabled, isVideoEnabled)
        if (isVideoCall) {
            remoteProxyVideoSink.unhold()
            resumeVideoCapturer()
        }
    }

    internal fun setResolutionReceiver(value: ((Resolution) -> Unit)?) {
        // The listener goes to the local proxy for SEND_ONLY and to the remote proxy for
        // RECV_ONLY. For other directions it is only stored in resolutionReceiver and is never
        // called.
        when (videoDirection) {
            Direction.SEND_ONLY -> localProxyVideoSink.resolutionListener = value
            Direction.RECV_ONLY -> remoteProxyVideoSink.resolutionListener = value
            else -> {}
        }
        resolutionReceiver = value
    }

    /**
     * Proxies are detached before the views are released, so no frame reaches a released view. The
     * state close is queued behind pending state work.
     */
    fun close() {
        status = PeerConnectionClientStatus.INACTIVE
        isSwappedFeeds = false
        localProxyVideoSink.setTarget(null)
        remoteProxyVideoSink.setTarget(null)
        localVideoView?.release()
        localVideoView = null
        remoteVideoView?.release()
        remoteVideoView = null
        stateExecutor.execute { currentState.close(this) }
    }

    /**
     * The given callback is wrapped, so a null callback still installs a proxy target that ignores
     * samples.
     */
    internal fun setRemoteSamplesReadyCallback(callback: SamplesReadyCallback?) {
        remoteAudioRecordingProxy.setTarget(SamplesReadyCallback {
            callback?.onWebRtcAudioRecordSamplesReady(it)
        })
    }

    /**
     * Forwards frames to a swappable target. Methods are synchronized because targets change on
     * app threads while frames arrive on WebRTC threads.
     */
    internal class ProxyVideoSink(private val isRemote: Boolean) : VideoSink {
        private var target: VideoSink? = null
        private var isFirstFrameReceived = false
        private var hold = false
        internal var whRatio: Double? = null
        internal var resolutionListener: ((Resolution) -> Unit)? = null

        @Synchronized
        fun setTarget(target: VideoSink?) {
            this.target = target
        }

        @Synchronized
        fun hold() {
            hold = true
        }

        @Synchronized
        fun unhold() {
            hold = false
        }

        @Synchronized
        override fun onFrame(frame: VideoFrame) {
            // The ratio uses the rotated size and is updated before the hold check, so recording
            // size tracks the latest frame even while held.
            whRatio = frame.rotatedWidth.toDouble() / frame.rotatedHeight
            if (isRemote && !isFirstFrameReceived) {
                isFirstFrameReceived = true
            }
            if (!hold) {
                target?.onFrame(frame)
                // The listener receives a Resolution for every forwarded frame, not only when the
                // size changes.
                resolutionListener?.invoke(Resolution(frame.rotatedWidth, frame.rotatedHeight))
            }
        }
    }

    /**
     * The audio counterpart of ProxyVideoSink, with no hold: samples are always forwarded to the
     * current target.
     */
    internal class ProxyAudioSamplesReadyCallback(
        val isRemote: Boolean,
    ) : SamplesReadyCallback {
        private var isFirstPacketReceived = false
        private var target: SamplesReadyCallback? = null

        @Synchronized
        fun setTarget(target: SamplesReadyCallback?) {
            this.target = target
        }

        @Synchronized
        override fun onWebRtcAudioRecordSamplesReady(audioSamples: AudioSamples?) {
            if (isRemote && !isFirstPacketReceived) {
                isFirstPacketReceived = true
            }
            target?.onWebRtcAudioRecordSamplesReady(audioSamples)
        }
    }

    /**
     * Description, candidate, error and video-settings events go straight to
     * peerConnectionClientEvent on the calling thread. ICE connection and close events go through
     * stateExecutor to currentState.
     */
    inner class PeerConnectionEventsImpl : PeerConnectionEvents {
        override fun onLocalDescription(initiator: Boolean, sdp: SessionDescription?) {
            // A null description is dropped and not forwarded.
            sdp?.let {
                peerConnectionClientEvent?.onLocalDescription(initiator, it)
            }
        }

        override fun onIceCandidate(candidate: IceCandidate) {
            peerConnectionClientEvent?.onIceCandidate(candidate)
        }

        override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
            peerConnectionClientEvent?.onIceCandidatesRemoved(candidates)
        }

        /**
         * Queuing on stateExecutor orders these events with offers, descriptions and candidates.
         */
        override fun onIceConnected() {
            stateExecutor.execute { currentState.onIceConnected(this@PeerConnectionClient) }
        }

        override fun onIceFailed() {
            stateExecutor.execute { currentState.onIceFailed(this@PeerConnectionClient) }
        }

        override fun onIceDisconnected() {
            stateExecutor.execute { currentState.onIceDisconnected(this@PeerConnectionClient) }
        }

        override fun onConnected() {}

        override fun onDisconnected() {}

        override fun onPeerConnectionClosed() {
            stateExecutor.execute { currentState.onPeerConnectionClosed(this@PeerConnectionClient) }
        }

        override fun onPeerConnectionStatsReady(reports: Array<StatsReport>) {}

        override fun onPeerConnectionError(description: String) {
            peerConnectionClientEvent?.onPeerConnectionError(description)
        }

        override fun onPeerConnectionAudioError(description: String) {}

        override fun onLocalVideoSettingsChanged() {
            peerConnectionClientEvent?.onLocalVideoSettingsChanged()
        }

        override fun onFailed() {}
    }

    companion object {
        /** The name the app's shared handler class (app/circle/MultiHandler) hands a captured frame
         *  by: the frame listener of captureVideoView, its timer held in timerRef. */
        @JvmStatic
        fun e(timerRef: kotlin.jvm.internal.Ref.ObjectRef<*>, handler: CaptureVideoViewHandler?, frame: android.graphics.Bitmap?) {
            (timerRef.element as? Timer)?.cancel()
            // The cast allows setting element to null, clearing the timer the same way the frame
            // listener in captureVideoView does.
            @Suppress("UNCHECKED_CAST")
            (timerRef as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = null
            runOnThreadOption(SendbirdLive) { handler?.onCaptured(frame, null) }
        }
    }
}
