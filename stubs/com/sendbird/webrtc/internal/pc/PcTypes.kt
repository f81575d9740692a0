// Stand-in for Sendbird WebRTC's peer-connection plumbing (not served): the event interfaces and
// parameters the SDK copy's PeerConnection and PeerConnectionClient use, an ICE server list, and
// plain audio-routing and recording parts (no device is opened, nothing is recorded).
package com.sendbird.webrtc.internal.pc

import android.content.Context
import com.sendbird.webrtc.AudioDevice
import com.sendbird.webrtc.Resolution
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import org.webrtc.StatsReport
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule

internal val DEFAULT_RESOLUTION: Resolution = Resolution.RESOLUTION_720P

internal object IceServerDefaults {
    /** No STUN or TURN server is reachable here; the list is empty. */
    val DEFAULT_ICE_SERVERS: List<org.webrtc.PeerConnection.IceServer> = emptyList()
}

internal interface PeerConnectionEvents {
    fun onLocalDescription(initiator: Boolean, sdp: SessionDescription?)
    fun onIceCandidate(candidate: IceCandidate)
    fun onIceCandidatesRemoved(candidates: Array<IceCandidate>)
    fun onIceConnected()
    fun onIceDisconnected()
    fun onIceFailed()
    fun onConnected()
    fun onDisconnected()
    fun onFailed()
    fun onPeerConnectionClosed()
    fun onPeerConnectionStatsReady(reports: Array<StatsReport>)
    fun onPeerConnectionError(description: String)
    fun onPeerConnectionAudioError(description: String)
    fun onLocalVideoSettingsChanged()
}

internal class PeerConnectionParameters(
    val videoCallEnabled: Boolean,
    val videoFps: Int,
    val videoCodec: String,
    val videoCodecHwAcceleration: Boolean,
    val videoFlexfecEnabled: Boolean,
    val audioStartBitrate: Int,
    val audioCodec: String,
    val noAudioProcessing: Boolean,
    val aecDump: Boolean,
    val saveInputAudioToFile: Boolean,
    val useOpenSLES: Boolean,
    val disableBuiltInAEC: Boolean,
    val disableBuiltInNS: Boolean,
    val audioDirection: Direction,
    val videoDirection: Direction,
)

internal enum class PeerConnectionClientStatus { ACTIVE, INACTIVE }

internal open class PeerConnectionClientEvent {
    open fun onLocalDescription(isOffer: Boolean, sdp: SessionDescription) {}
    open fun onIceCandidate(candidate: IceCandidate) {}
    open fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {}
    open fun onPeerConnectionConnected() {}
    open fun onPeerConnectionReconnecting() {}
    open fun onPeerConnectionReconnectionFailed() {}
    open fun onPeerConnectionClosed() {}
    open fun onPeerConnectionError(description: String) {}
    open fun onLocalVideoSettingsChanged() {}
}

/** Routes audio between the phone's outputs; here it only keeps the chosen route. */
internal class AppRTCAudioManager private constructor(val context: Context) {
    var audioDevices: Set<AudioDevice> = setOf(AudioDevice.SPEAKERPHONE, AudioDevice.EARPIECE)
        private set
    var selectedAudioDevice: AudioDevice? = null
        private set
    private var defaultDevice: AudioDevice = AudioDevice.SPEAKERPHONE
    private var events: nd.c_2? = null

    fun start(events: nd.c_2?) {
        this.events = events
        selectAudioDevice(defaultDevice)
    }

    fun stop() { events = null; selectedAudioDevice = null }

    fun setDefaultAudioDeviceWithoutUpdate(device: AudioDevice) { defaultDevice = device }

    fun selectAudioDevice(device: AudioDevice?): Boolean {
        if (device == null || device !in audioDevices) return false
        selectedAudioDevice = device
        events?.a(device, audioDevices)
        return true
    }

    companion object {
        fun create(context: Context, isDevModeEnabled: Boolean): AppRTCAudioManager = AppRTCAudioManager(context)
    }
}

/** An encoder for the recorder; nothing is encoded here. */
internal class MediaEncoder private constructor(val type: Type) {
    enum class Type { AUDIO, VIDEO }

    var released: Boolean = false
        private set

    fun onFrame(frame: VideoFrame) {}
    fun onWebRtcAudioRecordSamplesReady(samples: JavaAudioDeviceModule.AudioSamples?) {}

    /** Releases the encoder, then runs onReleased. */
    fun release(onReleased: (() -> Unit)? = null) { released = true; onReleased?.invoke() }

    companion object {
        fun createAudioEncoder(type: Type): MediaEncoder = MediaEncoder(type)
        fun createVideoEncoder(type: Type, sharedContext: EglBase.Context?, width: Int, height: Int): MediaEncoder = MediaEncoder(type)
    }
}

/** Muxes the encoders' output into filePath; nothing is written here. */
internal class MediaMixer(val filePath: String, private val encoders: List<MediaEncoder?>) {
    fun release() { encoders.forEach { it?.release() } }
}
