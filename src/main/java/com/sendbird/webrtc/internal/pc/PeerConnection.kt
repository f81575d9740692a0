/*
 * Wraps one WebRTC peer connection with its factory, local audio and video tracks, capturer and
 * transceivers, and drives the offer/answer exchange for either the offering or the answering
 * side. The constructor builds everything on the caller's thread: it initializes the global
 * factory, creates the audio device module, the connection, the transceivers (offerer only) and
 * the local tracks. Most public calls and every forwarded WebRTC callback are then posted to one
 * single-thread executor, so the flags, the candidate queue and localSdp change in posting order.
 * SDPObserver munges codec preferences, sets the local description and reports it through
 * PeerConnectionEvents. close tears down every native object and shuts the executor down, after
 * which posted work runs inline on the caller.
 */
package com.sendbird.webrtc.internal.pc

import android.content.Context
import android.media.AudioAttributes
import com.getkeepsafe.relinker.ReLinker
import com.sendbird.live.SendbirdLive
import com.sendbird.live.VideoFrameListener
import com.sendbird.webrtc.Resolution
import com.sendbird.webrtc.internal.command.Constants
import com.sendbird.webrtc.internal.model.TransportPolicy
import com.sendbird.webrtc.internal.pc.IceServerDefaults
import java.util.UUID
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.CapturerObserver
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.NativeLibraryLoader
import org.webrtc.PeerConnectionFactory
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RtpParameters
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

/**
 * isInitiator picks the role. True adds transceivers up front and only allows createOffer. False
 * adopts transceivers from the remote offer and only allows createAnswer. The constructor's
 * videoCapturer is stored straight into the property below without running its setter, so init
 * initializes it instead.
 */
internal class PeerConnection(
  private val isInitiator: Boolean,
  private val appContext: Context,
  private val eglBase: EglBase,
  private val peerConnectionParameters: PeerConnectionParameters,
  private val localVideoSinks: List<VideoSink>,
  private val remoteVideoSinks: List<VideoSink>,
  private val localSamplesReadyCallback: JavaAudioDeviceModule.SamplesReadyCallback,
  private val remoteSamplesReadyCallback: JavaAudioDeviceModule.SamplesReadyCallback,
  videoCapturer: VideoCapturer?,
  private val events: PeerConnectionEvents,
  private val degradationPreference: RtpParameters.DegradationPreference?,
  private val fixedResolution: Resolution?,
  private val fixedFPS: Int?
) {
  /**
   * The one worker that serializes state changes. closeInternal shuts it down, after which
   * runOnSingleThreadPool falls back to running tasks on the calling thread.
   */
  private val executor = Executors.newSingleThreadExecutor()

  private val factory: PeerConnectionFactory
  private val pcObserver = PCObserver()
  private val sdpObserver = SDPObserver()
  private var surfaceTextureHelper: SurfaceTextureHelper? = null
  private var peerConnection: org.webrtc.PeerConnection? = null

  val isVideoCall: Boolean = peerConnectionParameters.videoCallEnabled
  private var videoSource: VideoSource? = null

  // queued remote ICE candidates are consumed only after both local and
  // remote descriptions are set.
  private var queuedRemoteCandidates: MutableList<IceCandidate>?
  private var localSdp: SessionDescription? = null

  private var audioSource: AudioSource? = null
  internal var audioTransceiver: RtpTransceiver? = null
  internal var videoTransceiver: RtpTransceiver? = null
  private var localAudioTrack: AudioTrack? = null
  private val localVideoTrack: VideoTrack?
  internal var isVideoEnabled = true
    private set
  internal var isAudioEnabled = true
  private val streamId: String

  private var isPreferIsac = false
  private var isIceRestarting = false
  private var isErrorOccurred = false
  private var closed = false
  /**
   * Current capture size and rate. startVideoCapturer resets them to the fixed values or defaults,
   * and updateVideoQualityConstraints overwrites them.
   */
  internal var resolution: Resolution = DEFAULT_RESOLUTION
  internal var fps = 24

  /**
   * Replacing the capturer stops and disposes the old one. For a non-null capturer it then creates
   * a fresh SurfaceTextureHelper, initializes the capturer against it, and restarts capture only
   * if capture was running. In a voice-only call the assignment is ignored entirely, the field
   * included.
   */
  var videoCapturer: VideoCapturer? = videoCapturer
    set(capturer) {
      if (!isVideoCall) return
      try {
        videoCapturer?.stopCapture()
      } catch (e: InterruptedException) {
        e.printStackTrace()
      }
      videoCapturer?.dispose()

      field = capturer
      // Null stops here: the old capturer is released and no helper is recreated, which
      // closeInternal relies on.
      capturer ?: return

      run {
        // The previous helper belonged to the old capturer, so it is disposed before the new
        // capturer gets its own.
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.eglBaseContext)
      }
      initialize(capturer = capturer)

      // A stopped source stays stopped until startVideoCapturer; only a running one restarts here.
      if (!isVideoSourceStopped) capturer.startCapture(resolution.width, resolution.height, 24)

      videoSource?.setIsScreencast(capturer.isScreencast)
    }

  /**
   * Starts true, so nothing captures until startVideoCapturer; the constructor never starts
   * capture.
   */
  var isVideoSourceStopped = true
    private set

  internal var videoFrameListener: VideoFrameListener? = null
  /**
   * When true, captured frames go to videoFrameListener instead of the video source. The caller
   * can then feed frames back through enqueueExternalVideoFrame.
   */
  internal var useExternalVideoFrame = false

  init {
    // Counts live instances. closeInternal decrements it once, guarded by its closed flag.
    Constants.peerConnectionCounter.incrementAndGet()
    isPreferIsac = peerConnectionParameters.audioCodec == "ISAC"
    // Starts as an empty list so remote candidates are buffered. drainCandidates nulls it, after
    // which candidates go straight to the connection.
    queuedRemoteCandidates = ArrayList()

    val fieldTrials = getFieldTrials(peerConnectionParameters)
    PeerConnectionFactory.initialize(
      PeerConnectionFactory.InitializationOptions.builder(appContext)
        .setNativeLibraryLoader(ReLinkerLibraryLoader(appContext))
        .setFieldTrials(fieldTrials)
        .setEnableInternalTracer(true)
        .createInitializationOptions()
    )

    val javaAudioDevice = createJavaAudioDevice()

    factory = PeerConnectionFactory.builder()
      .setOptions(PeerConnectionFactory.Options())
      .setAudioDeviceModule(javaAudioDevice)
      .setVideoEncoderFactory(createVideoEncoderFactory())
      .setVideoDecoderFactory(createVideoDecoderFactory())
      .createPeerConnectionFactory()

    javaAudioDevice.release()

    // Starts with the default ICE servers and all transports; setConfiguration can replace both
    // later.
    peerConnection = factory.createPeerConnection(
      createRTCConfiguration(IceServerDefaults.DEFAULT_ICE_SERVERS, TransportPolicy.ALL),
      pcObserver
    )

    // One stream id shared by every transceiver this side adds or, when answering, adopts in
    // setRemoteDescription.
    streamId = UUID.randomUUID().toString()

    // Only the offerer adds transceivers; the answerer gets them from the remote offer.
    if (isInitiator) addTransceivers()

    if (isVideoCall) {
      // The source exists even without a capturer, so external frames can still be pushed into it.
      videoSource = factory.createVideoSource(videoCapturer?.isScreencast ?: false)
      localVideoTrack = factory.createVideoTrack(UUID.randomUUID().toString(), videoSource)
      localVideoTrack?.setEnabled(isVideoEnabled)
      for (localSink in localVideoSinks) {
        localVideoTrack?.addSink(localSink)
      }

      surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.eglBaseContext)

      videoCapturer?.let {
        initialize(it)
      }
    } else {
      videoSource = null
      localVideoTrack = null
      surfaceTextureHelper = null
    }

    // Created for every call type; it reaches a sender only through setSenderAudioTrack during
    // createOffer or createAnswer.
    localAudioTrack = createAudioTrack()
  }

  // region public methods

  fun adaptVideoOutput(
    videoWidth: Int = DEFAULT_RESOLUTION.width,
    videoHeight: Int = DEFAULT_RESOLUTION.height,
    videoFps: Int = 24
  ) {
    runOnSingleThreadPool {
      // A non-positive width or height replaces both dimensions with the default, e.g. 640x0 falls
      // back to DEFAULT_RESOLUTION. An fps of 0 or less becomes 24.
      val width: Int = if (videoWidth > 0 && videoHeight > 0) videoWidth else DEFAULT_RESOLUTION.width
      val height: Int = if (videoWidth > 0 && videoHeight > 0) videoHeight else DEFAULT_RESOLUTION.height
      val fps = if (videoFps > 0) videoFps else 24
      videoSource?.adaptOutputFormat(width, height, fps)
    }
  }

  fun addRemoteIceCandidate(candidate: IceCandidate) {
    runOnSingleThreadPool {
      if (isClosed()) return@runOnSingleThreadPool
      if (!isErrorOccurred) {
        // add returns a Boolean while the queue exists and null once drainCandidates has cleared
        // it. So each candidate is either buffered or handed straight to the connection, never
        // both.
        if (queuedRemoteCandidates?.add(candidate) == null) {
          peerConnection?.addIceCandidate(candidate)
        }
      }
    }
  }

  fun close() {
    // Queued behind any already-posted work, so earlier tasks still see a live connection.
    runOnSingleThreadPool(::closeInternal)
  }

  fun createAnswer() {
    // Role check runs on the caller before anything is posted.
    if (isInitiator) return
    runOnSingleThreadPool {
      if (isClosed()) return@runOnSingleThreadPool
      if (isErrorOccurred) return@runOnSingleThreadPool

      // Local tracks are attached to the senders just before the description is created.
      setSenderVideoTrack()
      setSenderAudioTrack()
      // Each answer is to a new remote offer (an ICE restart's too), so the last one is cleared.
      localSdp = null
      peerConnection?.createAnswer(sdpObserver, getMediaConstraints(false))
    }
  }

  fun createOffer(isIceRestart: Boolean) {
    if (!isInitiator) return
    runOnSingleThreadPool {
      if (isClosed()) return@runOnSingleThreadPool
      if (isErrorOccurred) return@runOnSingleThreadPool

      setSenderVideoTrack()
      setSenderAudioTrack()

      // Remembered so onSetSuccess can tell a restart offer from the first one.
      isIceRestarting = isIceRestart
      if (isIceRestart) {
        // Clearing localSdp lets onCreateSuccess accept the new restart offer instead of reporting
        // a second create.
        localSdp = null
      }

      peerConnection?.createOffer(sdpObserver, getMediaConstraints(isIceRestart))
    }
  }

  internal fun enqueueExternalVideoFrame(videoFrame: VideoFrame) {
    // Frames are posted to the capture helper's thread. With no helper, as in a voice call or
    // after close, the frame is dropped.
    val handler = surfaceTextureHelper?.handler ?: return
    handler.post { videoSource?.capturerObserver?.onFrameCaptured(videoFrame) }
  }

  fun getStats(callback: RTCStatsCollectorCallback?) {
    runOnSingleThreadPool {
      // The callback still fires, with null, when no stats can be collected.
      if (isClosed() || isErrorOccurred) {
        callback?.onStatsDelivered(null)
      } else {
        peerConnection?.getStats(callback)
      }
    }
  }

  fun hold() {
    // Disables both local tracks and both remote receive tracks without touching isAudioEnabled or
    // isVideoEnabled, so unhold can restore the chosen state.
    if (isClosed()) return
    runOnSingleThreadPool {
      localAudioTrack?.setEnabled(false)
      localVideoTrack?.setEnabled(false)
      audioTransceiver?.receiver?.track()?.setEnabled(false)
      videoTransceiver?.receiver?.track()?.setEnabled(false)
    }
  }

  /**
   * Reads the track itself; false when there is no track, e.g. video in a voice call.
   */
  internal fun isAudioTrackEnabled(): Boolean = localAudioTrack?.enabled() ?: false
  internal fun isVideoTrackEnabled(): Boolean = localVideoTrack?.enabled() ?: false

  fun removeRemoteIceCandidates(candidates: Array<IceCandidate>) {
    runOnSingleThreadPool {
      if (isClosed()) return@runOnSingleThreadPool
      if (isErrorOccurred) return@runOnSingleThreadPool
      // Queued candidates are flushed first, so the removal applies to candidates the connection
      // already holds.
      drainCandidates()
      peerConnection?.removeIceCandidates(candidates)
    }
  }

  /**
   * The result says whether a change was posted, not whether it took effect. The flag is checked
   * again on the executor because another call may have changed it in between.
   */
  fun setAudioEnabled(enable: Boolean): Boolean {
    if (isClosed()) return false
    if (isAudioEnabled == enable) return false
    runOnSingleThreadPool {
      if (isClosed()) return@runOnSingleThreadPool

      if (isAudioEnabled != enable) {
        isAudioEnabled = enable
        localAudioTrack?.setEnabled(isAudioEnabled)
      }
    }
    return true
  }

  fun setConfiguration(iceServerList: List<org.webrtc.PeerConnection.IceServer>, transportPolicy: TransportPolicy) {
    // Runs on the caller's thread, not the executor, and only affects the existing connection.
    peerConnection?.setConfiguration(createRTCConfiguration(iceServerList, transportPolicy))
  }

  /**
   * Reads the sender's parameters, sets the preference and writes them back. It does nothing while
   * there is no video transceiver.
   */
  fun setDegradationPreference(degradationPreference: RtpParameters.DegradationPreference) {
    // NOTE: It should only be called after the video sender has created/set.
    videoTransceiver?.sender?.let { sender ->
      sender.parameters.let { params ->
        params.degradationPreference = degradationPreference
        sender.setParameters(params)
      }
    }
  }

  fun setRemoteDescription(sdp: SessionDescription) {
    runOnSingleThreadPool {
      if (isClosed()) return@runOnSingleThreadPool
      if (isErrorOccurred) return@runOnSingleThreadPool
      // The remote description gets the same codec preference as local ones in onCreateSuccess, so
      // the preferred audio and video codecs are listed first.
      var sdpDescription = sdp.description
      if (isPreferIsac) sdpDescription = preferCodec(sdpDescription, "ISAC", true)
      if (isVideoCall) sdpDescription = preferCodec(sdpDescription, getSdpVideoCodecName(peerConnectionParameters), false)

      val remoteSdp = createSessionDescription(sdp.type, sdpDescription)
      peerConnection?.setRemoteDescription(sdpObserver, remoteSdp)

      // The answerer has no transceivers of its own. After applying the offer it adopts the
      // connection's transceivers, tags their senders with streamId, sets directions and attaches
      // the remote sinks.
      if (!isInitiator) {
        peerConnection?.transceivers?.forEach { transceiver ->
          transceiver.sender.setStreams(listOf(streamId))
          when (transceiver.mediaType) {
            MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO -> {
              transceiver.setDirection(peerConnectionParameters.videoDirection.toRtpTransceiverDirection())
              for (remoteSink in remoteVideoSinks) {
                (transceiver.receiver.track() as? VideoTrack)?.addSink(remoteSink)
              }
              // Later calls such as hold and setDegradationPreference reach the answerer's video
              // through this reference.
              videoTransceiver = transceiver
            }
            MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO -> {
              transceiver.setDirection(peerConnectionParameters.audioDirection.toRtpTransceiverDirection())
              audioTransceiver = transceiver
            }
            else -> {}
          }
        }
      }
    }
  }

  /**
   * Enabling video while the camera is disconnected restarts capture first. The result only says
   * whether a change was posted.
   */
  fun setVideoEnabled(enable: Boolean, cameraState: CameraManager.CameraState, isInitialValue: Boolean): Boolean {
    if (isClosed()) return false
    if (isVideoEnabled == enable) return false

    runOnSingleThreadPool {
      if (isClosed()) return@runOnSingleThreadPool
      if (isVideoEnabled != enable) {
        if (enable &&
          cameraState === CameraManager.CameraState.DISCONNECTED &&
          videoCapturer != null
        ) {
          startVideoCapturer()
        }

        localVideoTrack?.setEnabled(enable)?.let {
          // isVideoEnabled follows the request only when setEnabled reports success. Listeners
          // hear of it unless this is the initial value.
          isVideoEnabled = if (it) enable else isVideoEnabled
          if (it && !isInitialValue) {
            events.onLocalVideoSettingsChanged()
          }
        }
      }
    }
    return true
  }

  fun startVideoCapturer() {
    runOnSingleThreadPool {
      if (isVideoSourceStopped) {
        // Every start resets size and rate to the fixed values or defaults, discarding earlier
        // updateVideoQualityConstraints values.
        resolution = fixedResolution ?: DEFAULT_RESOLUTION
        fps = fixedFPS ?: 24
        // adaptVideoOutput posts its own task, so the format change runs after this task has
        // already started capture.
        adaptVideoOutput(resolution.width, resolution.height, fps)
        degradationPreference?.let { setDegradationPreference(it) }

        videoCapturer?.startCapture(resolution.width, resolution.height, fps)
        isVideoSourceStopped = false
      }
    }
  }

  fun stopVideoCapturer() {
    runOnSingleThreadPool {
      if (isVideoSourceStopped.not()) {
        // An InterruptedException is swallowed and the source is still marked stopped.
        try {
          videoCapturer?.stopCapture()
        } catch (e: InterruptedException) {
        }
        isVideoSourceStopped = true
      }
    }
  }

  fun unhold(isAudioEnabled: Boolean, isVideoEnabled: Boolean) {
    if (isClosed()) return
    runOnSingleThreadPool {
      // Local tracks return to the states the caller passes in, while remote tracks are always
      // re-enabled.
      localAudioTrack?.setEnabled(isAudioEnabled)
      localVideoTrack?.setEnabled(isVideoEnabled)
      audioTransceiver?.receiver?.track()?.setEnabled(true)
      videoTransceiver?.receiver?.track()?.setEnabled(true)
    }
  }

  /**
   * The fields and the degradation preference are updated on the caller's thread; only the format
   * change is posted. A null argument keeps the current value, e.g. (null, 15, null) keeps the
   * resolution and adapts to it at 15 fps.
   */
  internal fun updateVideoQualityConstraints(
    updateResolution: Resolution?,
    updateFps: Int?,
    updateDegradationPreference: RtpParameters.DegradationPreference?
  ) {
    updateResolution?.let {
      resolution = it
    }

    updateFps?.let {
      fps = it
    }

    adaptVideoOutput(updateResolution?.width ?: resolution.width, updateResolution?.height ?: resolution.height, updateFps ?: fps)

    updateDegradationPreference?.let {
      setDegradationPreference(it)
    }
  }

  // endregion

  // region private methods

  private fun addTransceivers() {
    // The video transceiver is added only for video calls, and before audio.
    if (isVideoCall) {
      videoTransceiver = peerConnection?.addTransceiver(
        MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
        RtpTransceiver.RtpTransceiverInit(
          peerConnectionParameters.videoDirection.toRtpTransceiverDirection(),
          listOf(
            streamId
          )
        )
      )
      // Remote sinks are attached to the receiver track as soon as the transceiver is added,
      // before any negotiation.
      for (remoteVideoSink in remoteVideoSinks) {
        (videoTransceiver?.receiver?.track() as? VideoTrack)?.addSink(remoteVideoSink)
      }
    }

    audioTransceiver = peerConnection?.addTransceiver(
      MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO,
      RtpTransceiver.RtpTransceiverInit(
        peerConnectionParameters.audioDirection.toRtpTransceiverDirection(),
        listOf(
          streamId
        )
      )
    )
  }

  private fun closeInternal() {
    // closed makes repeat calls no-ops, so the counter, disposal and onPeerConnectionClosed happen
    // once.
    if (closed) return

    Constants.peerConnectionCounter.decrementAndGet()

    // The connection is disposed before the sources, capturer and factory it uses.
    peerConnection?.dispose()
    peerConnection = null

    audioSource?.dispose()
    audioSource = null

    try {
      videoCapturer?.stopCapture()
    } catch (e: InterruptedException) {
    }

    isVideoSourceStopped = true
    // Assigning null runs the setter, which in a video call stops the capturer again and disposes
    // it.
    videoCapturer = null

    videoSource?.dispose()
    videoSource = null

    surfaceTextureHelper?.dispose()
    surfaceTextureHelper = null

    factory.dispose()
    // eglBase is released here although it was passed in, so its owner must not use it after
    // close.
    eglBase.release()
    events.onPeerConnectionClosed()

    PeerConnectionFactory.stopInternalTracingCapture()
    PeerConnectionFactory.shutdownInternalTracer()

    // Set only after teardown; the executor is shut down last, so later posts run inline and see
    // closed.
    closed = true
    executor.shutdown()
  }

  private fun createAudioTrack(): AudioTrack? {
    audioSource = factory.createAudioSource(getAudioConstraints())

    // The track starts in the current isAudioEnabled state.
    return factory.createAudioTrack(UUID.randomUUID().toString(), audioSource).apply {
      this?.setEnabled(isAudioEnabled)
    }
  }

  /**
   * Every record or playback error is reported as an audio error. reportError forwards those each
   * time without setting isErrorOccurred.
   */
  private fun createJavaAudioDevice(): AudioDeviceModule {
    val audioRecordErrorCallback = object : JavaAudioDeviceModule.AudioRecordErrorCallback {
      override fun onWebRtcAudioRecordInitError(s: String) {
        reportError(s, true)
      }

      override fun onWebRtcAudioRecordStartError(
        audioRecordStartErrorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
        s: String
      ) {
        reportError(s, true)
      }

      override fun onWebRtcAudioRecordError(s: String) {
        reportError(s, true)
      }
    }

    val audioTrackErrorCallback = object : JavaAudioDeviceModule.AudioTrackErrorCallback {
      override fun onWebRtcAudioTrackInitError(s: String) {
        reportError(s, true)
      }

      override fun onWebRtcAudioTrackStartError(
        audioTrackStartErrorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode,
        s: String
      ) {
        reportError(s, true)
      }

      override fun onWebRtcAudioTrackError(s: String) {
        reportError(s, true)
      }
    }

    val audioAttributes = AudioAttributes.Builder()
      .setUsage(AudioAttributes.USAGE_MEDIA)
      .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
      .build()
    return JavaAudioDeviceModule.builder(appContext)
      .setUseHardwareAcousticEchoCanceler(!peerConnectionParameters.disableBuiltInAEC)
      .setUseHardwareNoiseSuppressor(!peerConnectionParameters.disableBuiltInNS)
      .setAudioRecordErrorCallback(audioRecordErrorCallback)
      .setAudioTrackErrorCallback(audioTrackErrorCallback)
      .setAudioSource(SendbirdLive.preferredAudioSource)
      .setSamplesReadyCallback(localSamplesReadyCallback)
      .setRemoteSamplesReadyCallback(remoteSamplesReadyCallback)
      .setAudioAttributes(audioAttributes)
      .createAudioDeviceModule()
  }

  private fun createRTCConfiguration(
    stunServers: List<org.webrtc.PeerConnection.IceServer>,
    transportPolicy: TransportPolicy
  ): org.webrtc.PeerConnection.RTCConfiguration {
    // TCP candidates are off, RTCP mux is required, gathering continues after the first pass,
    // ECDSA certificates are used and unified plan semantics apply.
    return org.webrtc.PeerConnection.RTCConfiguration(stunServers).apply {
      tcpCandidatePolicy = org.webrtc.PeerConnection.TcpCandidatePolicy.DISABLED
      bundlePolicy = org.webrtc.PeerConnection.BundlePolicy.BALANCED
      rtcpMuxPolicy = org.webrtc.PeerConnection.RtcpMuxPolicy.REQUIRE
      continualGatheringPolicy = org.webrtc.PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
      keyType = org.webrtc.PeerConnection.KeyType.ECDSA
      sdpSemantics = org.webrtc.PeerConnection.SdpSemantics.UNIFIED_PLAN
        // Any other policy leaves iceTransportsType at the library default.
        if (transportPolicy == TransportPolicy.ALL) {
          iceTransportsType = org.webrtc.PeerConnection.IceTransportsType.ALL
        } else if (transportPolicy == TransportPolicy.RELAY) {
          iceTransportsType = org.webrtc.PeerConnection.IceTransportsType.RELAY
        }
    }
  }

  private fun createVideoDecoderFactory(): VideoDecoderFactory {
    // Hardware acceleration picks the default factory bound to the shared EGL context; otherwise
    // software codecs only.
    return if (peerConnectionParameters.videoCodecHwAcceleration) {
      DefaultVideoDecoderFactory(eglBase.eglBaseContext)
    } else {
      SoftwareVideoDecoderFactory()
    }
  }

  private fun createVideoEncoderFactory(): VideoEncoderFactory {
    // The H264 High profile is enabled only when the codec name is exactly "H264 High", and only
    // the hardware branch uses it.
    val enableH264HighProfile = "H264 High" == peerConnectionParameters.videoCodec

    return if (peerConnectionParameters.videoCodecHwAcceleration) {
      DefaultVideoEncoderFactory(eglBase.eglBaseContext, true, enableH264HighProfile)
    } else {
      SoftwareVideoEncoderFactory()
    }
  }

  /**
   * Nulling the queue switches addRemoteIceCandidate to direct adds; a second call does nothing.
   */
  private fun drainCandidates() {
    queuedRemoteCandidates?.let {
      for (candidate in it) {
        peerConnection?.addIceCandidate(candidate)
      }
      queuedRemoteCandidates = null
    }
  }

  private fun getAudioConstraints(): MediaConstraints {
    return MediaConstraints().apply {
      // With noAudioProcessing, the four processing steps are turned off as mandatory constraints;
      // otherwise no constraints are set.
      if (peerConnectionParameters.noAudioProcessing) {
        mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation", "false"))
        mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl", "false"))
        mandatory.add(MediaConstraints.KeyValuePair("googHighpassFilter", "false"))
        mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "false"))
      }
    }
  }

  /**
   * Capturer output goes through this observer so frames can be diverted to videoFrameListener.
   * useExternalVideoFrame is read on every frame, so switching takes effect immediately.
   */
  private fun initialize(capturer: VideoCapturer) {
    if (isVideoCall.not()) return
    capturer.initialize(
      surfaceTextureHelper,
      appContext,
      object : CapturerObserver {
        override fun onCapturerStarted(success: Boolean) {
          videoSource?.capturerObserver?.onCapturerStarted(success)
        }

        override fun onCapturerStopped() {
          videoSource?.capturerObserver?.onCapturerStopped()
        }

        override fun onFrameCaptured(videoFrame: VideoFrame) {
          if (useExternalVideoFrame) {
            videoFrameListener?.onVideoFrameReceived(videoFrame)
          } else {
            videoSource?.capturerObserver?.onFrameCaptured(videoFrame)
          }
        }
      }
    )
  }

  private fun isClosed(): Boolean {
    // A connection that was never created or was disposed counts as closed.
    return closed || peerConnection == null
  }

  /**
   * Audio errors are forwarded every time. Other errors are forwarded once, and the first sets
   * isErrorOccurred, which makes later negotiation calls no-ops.
   */
  private fun reportError(errorMessage: String, isAudioError: Boolean) {
    runOnSingleThreadPool {
      if (isAudioError) {
        events.onPeerConnectionAudioError(errorMessage)
      } else if (isErrorOccurred.not()) {
        isErrorOccurred = true
        events.onPeerConnectionError(errorMessage)
      }
    }
  }

  /**
   * After shutdown, execute throws RejectedExecutionException and the delegate runs on the calling
   * thread.
   */
  private fun runOnSingleThreadPool(delegate: () -> Unit) {
    try {
      executor.execute { delegate() }
    } catch (e: RejectedExecutionException) {
      // After close the executor is shut down, so the task runs on the calling thread.
      delegate()
    }
  }

  private fun setSenderAudioTrack() {
    if (isClosed()) return
    // A RECV_ONLY audio direction never gets a local track on its sender.
    if (peerConnectionParameters.audioDirection == Direction.RECV_ONLY) return

    // The identity check skips re-setting the same track on repeat offers; the return exits the
    // whole function.
    audioTransceiver?.sender?.let { sender ->
      if (sender.track() == localAudioTrack) return

      // The second argument hands ownership of the track to the sender.
      sender.setTrack(localAudioTrack, true)
    }
  }

  private fun setSenderVideoTrack() {
    if (isClosed()) return
    // Voice calls and RECV_ONLY video leave the video sender without a track.
    if (isVideoCall.not() || peerConnectionParameters.videoDirection == Direction.RECV_ONLY) return

    videoTransceiver?.sender?.let { sender ->
      if (sender.track() == localVideoTrack) return

      sender.setTrack(localVideoTrack, true)
    }
  }

  /**
   * Log prefix built from the role, both directions and the instance's toString.
   */
  private fun tag(): String =
    "[PeerConnection][isInitiator: $isInitiator]" +
    "[audio: ${peerConnectionParameters.audioDirection}]" +
    "[video: ${peerConnectionParameters.videoDirection}]" +
    "[$this]"

  // endregion

  inner class PCObserver : org.webrtc.PeerConnection.Observer {

    override fun onSignalingChange(newState: org.webrtc.PeerConnection.SignalingState) {}

    /**
     * State callbacks are re-posted so events reach listeners from the executor, in order with
     * other work.
     */
    override fun onIceConnectionChange(newState: org.webrtc.PeerConnection.IceConnectionState) {
      runOnSingleThreadPool {
        when (newState) {
          org.webrtc.PeerConnection.IceConnectionState.CONNECTED -> events.onIceConnected()
          org.webrtc.PeerConnection.IceConnectionState.DISCONNECTED -> events.onIceDisconnected()
          org.webrtc.PeerConnection.IceConnectionState.FAILED -> events.onIceFailed()
          else -> {}
        }
      }
    }

    override fun onConnectionChange(newState: org.webrtc.PeerConnection.PeerConnectionState) {
      runOnSingleThreadPool {
        when (newState) {
          org.webrtc.PeerConnection.PeerConnectionState.CONNECTED -> events.onConnected()
          org.webrtc.PeerConnection.PeerConnectionState.DISCONNECTED -> events.onDisconnected()
          org.webrtc.PeerConnection.PeerConnectionState.FAILED -> events.onFailed()
          else -> {}
        }
      }
    }

    override fun onIceConnectionReceivingChange(b: Boolean) {}

    override fun onIceGatheringChange(newState: org.webrtc.PeerConnection.IceGatheringState) {}

    /**
     * Each gathered local candidate is passed on for signaling without buffering.
     */
    override fun onIceCandidate(candidate: IceCandidate) {
      runOnSingleThreadPool { events.onIceCandidate(candidate) }
    }

    override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
      runOnSingleThreadPool { events.onIceCandidatesRemoved(candidates) }
    }

    override fun onAddStream(mediaStream: MediaStream) {}

    override fun onRemoveStream(mediaStream: MediaStream) {}

    override fun onDataChannel(dc: DataChannel) {}

    override fun onRenegotiationNeeded() {}

    override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<MediaStream>) {}

    override fun onTrack(transceiver: RtpTransceiver) {
    }
  }

  inner class SDPObserver : SdpObserver {
    /**
     * Runs on the callback's own thread; only setLocalDescription is posted to the executor.
     */
    override fun onCreateSuccess(origSdp: SessionDescription) {
      // A second created description is an error unless localSdp was cleared first, as an ICE
      // restart offer and every answer do.
      if (localSdp != null) {
        reportError("Multiple SDP create.", false)
        return
      }

      // Codec preference is applied before the description is stored and set locally.
      var sdpDescription = origSdp.description
      if (isPreferIsac) {
        sdpDescription = preferCodec(sdpDescription, "ISAC", true)
      }
      if (isVideoCall) {
        sdpDescription = preferCodec(sdpDescription, getSdpVideoCodecName(peerConnectionParameters), false)
      }

      val sdp = createSessionDescription(origSdp.type, sdpDescription)
      // Stored before the set is posted, so a second create arriving meanwhile is rejected.
      localSdp = sdp
      runOnSingleThreadPool {
        if (isClosed()) return@runOnSingleThreadPool
        if (isErrorOccurred) return@runOnSingleThreadPool
        peerConnection?.setLocalDescription(sdpObserver, sdp)
      }
    }

    /**
     * Called after both local and remote sets; which one just finished is inferred from the role,
     * isIceRestarting and the connection's current descriptions.
     */
    override fun onSetSuccess() {
      runOnSingleThreadPool {
        if (isClosed()) return@runOnSingleThreadPool
        if (isErrorOccurred) return@runOnSingleThreadPool

        if (isInitiator) {
          // For offering peer connection we first create offer and set
          // local SDP, then after receiving answer set remote SDP.
          if (isIceRestarting) {
            // A restart offer is always sent again, even though a remote description already
            // exists.
            isIceRestarting = false
            events.onLocalDescription(true, localSdp)
          } else {
            if (peerConnection?.remoteDescription == null) {
              // We've just set our local SDP so time to send it.
              events.onLocalDescription(isInitiator, localSdp)
            } else {
              // We've just set remote description.
              drainCandidates()
            }
          }
        } else {
          // The answerer's remote-set success finds no local description and does nothing; the
          // later local-set success sends the answer and drains the queue.
          if (peerConnection?.localDescription != null) {
            // We've just set our local SDP so time to send it, and drain
            // remote candidates.
            events.onLocalDescription(isInitiator, localSdp)
            drainCandidates()
          }
        }
      }
    }

    override fun onCreateFailure(error: String) {
      // Create and set failures count as general errors, so only the first is reported, and it
      // stops further negotiation.
      reportError("createSDP error: $error", false)
    }

    override fun onSetFailure(error: String) {
      reportError("setSDP error: $error", false)
    }
  }

  class ReLinkerLibraryLoader(
    val context: Context
  ) : NativeLibraryLoader {

    /**
     * Any exception is swallowed and reported to WebRTC as a failed load (false).
     */
    override fun load(libraryName: String): Boolean {
      var result = false
      try {
        ReLinker.loadLibrary(context, libraryName)
        result = true
      } catch (e: Exception) {
      }
      return result
    }
  }

  companion object {
    /** The name the app's shared runnable (app/circle2/CallbackRunner) runs a queued task by. */
    @JvmStatic
    fun a(delegate: () -> Unit) = delegate()
  }
}
