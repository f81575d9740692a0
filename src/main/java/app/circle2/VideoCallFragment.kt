package app.circle2

import app.livestream.LiveHostController

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewManager
import android.widget.FrameLayout
import com.sendbird.live.MediaOptions
import com.sendbird.webrtc.SendbirdVideoView
import java.math.BigInteger
import app.livestream.ConnectionQuality
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

/**
 * 화상 통화 화면 구성 및 통화 처리 담당
 *
 * @property videoView 화상 통화 화면 객체
 */
internal class VideoCallFragment : BaseCircleLiveFragment() {
  private var videoView: SendbirdVideoView? = null

  /** The host's stream controller, as the circle-open result reaches it. */
  val liveHost: LiveHostController get() = effectController

  /** Whether translation is on; the stream pauses while it is. */
  var isTranslOn = false

  /** Set while the live is being started. */
  var isStarting = false

  /** The live event the room streams to. */
  var streamId: String? = null

  val previewMode: PreviewMode get() = mode

  /** Live 스트림의 연결 상태를 Red, Yellow, Green 으로 구분하는 함수 */
  override fun getStreamType(): ConnectionQuality {
    // NONE is returned only while no metrics exist; once metrics are present the result is always
    // RED, YELLOW or GREEN.
    var quality: ConnectionQuality = ConnectionQuality.NONE
    if (effectController.connectionMetrics != null) {
      // Missing, zero or negative bandwidth gives RED, whatever the loss and RTT are.
      if ((effectController.connectionMetrics?.bandwidth ?: BigInteger.valueOf(0)).compareTo(BigInteger.valueOf(0)) <= 0) {
        quality = ConnectionQuality.RED
      } else {
        (effectController.connectionMetrics?.bandwidth ?: BigInteger.valueOf(0)).compareTo(BigInteger.valueOf(0))
        (effectController.connectionMetrics?.bandwidth ?: BigInteger.valueOf(0)).compareTo(BigInteger.valueOf(1000000))
        // Missing loss or RTT counts as 0.0, which passes. Loss 2.4 with RTT 249.9 gives GREEN;
        // loss 2.5 or RTT 250.0 gives YELLOW.
        val lowLossCapable = (effectController.connectionMetrics?.packetLostRate ?: 0.0) < 2.5
        val lowLatencyCapable = (effectController.connectionMetrics?.rtt ?: 0.0) < 250.0
        quality = if (lowLossCapable && lowLatencyCapable) {
          ConnectionQuality.GREEN
        } else {
          ConnectionQuality.YELLOW
        }
      }
    }
    return quality
  }

  /** Video 설정 여부 */
  override fun isHostMode(): Boolean {
    // Reports the video-enabled flag.
    return effectController.videoEnabled
  }

  /** Audio mute 여부 */
  override fun isPublishing(): Boolean {
    // True means audio is muted.
    return effectController.audioMuted
  }

  /** 화면 cameraView init */
  override fun setupLiveViews() {
    // Live portrait 모드를 분리한다.
    if (portrait) {
      activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
      activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    val context = requireContext()

    // The view lives on the controller and is created once, so later setups reuse the same view.
    if (effectController.videoView == null) {
      effectController.videoView = SendbirdVideoView(context)
    }
    effectController.videoView?.let { view ->
      this.videoView?.apply {
        // Detach the previously held view first, because addView below throws if the view already
        // has a parent. Failures here, such as a missing parent, are ignored.
        try {
          (this.parent as ViewManager).removeView(this)
        } catch (e: Exception) {
        }
      }
      this.videoView = view
      val localParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
      localParams.gravity = Gravity.CENTER
      if (!requireActivity().isTablet) {
        val isXLarge = (requireActivity().resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE

        val isLarge = (requireActivity().resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE

        val isLargeOrXLarge = isXLarge || isLarge

        // Small and normal phone screens crop to fill. Large screens and tablets fit the whole
        // frame.
        if (!isLargeOrXLarge) {
          view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        } else {
          view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        }
      } else {
        view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
      }
      // 레이아웃에 video 화면 추가
      binding.videoContainer.apply { addView(view, localParams) }
    }
    // Progress bar refresh starts 500 ms after setup.
    handler.postDelayed(Runnable(::updateProgressBar), 500L)
  }

  override fun startLive() {
  }

  override fun setStateListener(listener: (Boolean) -> Unit) {
    // Always reports false at once, and the listener is not kept.
    listener.invoke(false)
  }

  /** 현재 Video / Audio 설정으로 라이브 이벤트 시작 */
  override fun onLiveStarted() {
    val options = MediaOptions()
    options.turnVideoOn = effectController.videoEnabled
    // Audio starts on only when it is not muted.
    options.turnAudioOn = !effectController.audioMuted
    // Once on air the room is created with the live event's id (LiveResponseLambda kind 1); a
    // failure sets the controller's camera state, which ends the host's live.
    effectController.liveEvent?.startEvent(options, app.livestream.LiveEnterCallback(0, effectController, LiveResponseLambda(this, 1)))
  }

  override fun stopLive() {
  }

  override fun onLiveEnded() {
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
  }

  /** 카메라 전환 */
  override fun onLiveError() {
    effectController.liveEvent?.switchCamera { }
  }

  /** Video 켜기 / 끄기 전환 */
  override fun onLiveReconnect() {

      if (effectController.videoEnabled) {
        effectController.videoEnabled = false
        // The flag flips before the SDK call, and the call's result is not checked.
        effectController.liveEvent?.stopVideo { }
      } else {
        effectController.videoEnabled = true
        effectController.liveEvent?.startVideo { }
      }
  }

  /** 음성 mute */
  override fun setMuted(b: Boolean) {
    if (b) {
      effectController.liveEvent?.muteAudioInput { }
    } else {
      effectController.liveEvent?.unmuteAudioInput { }
    }
    // The flag is stored whatever the mute or unmute callback reports.
    effectController.audioMuted = b
  }

  /** 화면 크기 조절 */
  override fun onConfigurationChanged(newConfig: Configuration) {
    // Reapplies the scaling rules from setupLiveViews, using the activity's current configuration.
    // The cast skips this when the view is not a SurfaceViewRenderer.
    super.onConfigurationChanged(newConfig)
    (videoView as? SurfaceViewRenderer)?.let { view ->
      val isXLarge = (requireActivity().resources.configuration.screenLayout and
          Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE

      val isLarge = (requireActivity().resources.configuration.screenLayout and
          Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE

      val isLargeOrXLarge = isXLarge || isLarge


      // 태블릿
      if (!requireActivity().isTablet) {
        if (!isLargeOrXLarge) {
          view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        } else {
          view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        }
      } else {
        view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
      }
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0

    /** A host screen on the live service, signed in as userId with its access token. */
    @JvmStatic
    fun newInstance(userId: String?, accessToken: String?, mode: PreviewMode, portrait: Boolean) =
      VideoCallFragment().apply {
        effectController.streamUrl = userId ?: ""
        effectController.streamKey = accessToken ?: ""
        this.mode = mode
        this.portrait = portrait
      }
  }
}
