/*
 * Wraps one media endpoint around a PeerConnectionClient whose audio and video directions stay
 * fixed while the client itself can be rebuilt. Connecting and closing are passed to an
 * EndpointStateContext, which reports back through EndpointListener. attach checks local
 * preconditions and then leaves the actual attach to the listener. renewPeerConnectionClient
 * copies the current views, mute flags, audio device and encoding settings from the old client,
 * closes it, and builds a new one with the same values.
 */
package com.sendbird.webrtc.internal.endpoint

import android.content.Context
import com.sendbird.live.SendbirdLive
import com.sendbird.live.VideoFrameListener
import com.sendbird.live.internal.util.runOnUiThread
import com.sendbird.webrtc.AudioDevice
import com.sendbird.webrtc.Resolution
import com.sendbird.webrtc.SendbirdVideoView
import com.sendbird.webrtc.internal.endpoint.state.EndpointStateContext
import com.sendbird.webrtc.internal.pc.Direction
import com.sendbird.webrtc.internal.pc.PeerConnectionClient
import com.sendbird.webrtc.internal.pc.PeerConnectionClientFactory
import com.sendbird.webrtc.internal.pc.PeerConnectionClientStatus
import org.webrtc.RtpParameters

/**
 * The three nullable encoding values reach only the first client. A later renew copies them back
 * from the live client instead.
 */
internal class Endpoint(
    private val context: Context,
    internal val audioDirection: Direction,
    internal val videoDirection: Direction,
    private val isVideoCall: Boolean,
    isAudioOn: Boolean,
    isVideoOn: Boolean,
    degradationPreference: RtpParameters.DegradationPreference? = null,
    resolution: Resolution? = null,
    fps: Int? = null,
    private val endpointListener: EndpointListener
) {
    /**
     * Null until assigned outside this class. attach refuses while it is null or empty.
     */
    internal var endpointId: String? = null
    internal var attachedTo: String? = null
    /**
     * Replaced on every createPeerConnectionClient call. The init block sets it first, so reads
     * after construction find it initialized.
     */
    internal lateinit var peerConnectionClient: PeerConnectionClient

    /**
     * Builds the first client with no views and no saved audio device.
     */
    init {
        createPeerConnectionClient(
            null, null, isAudioOn, isVideoOn, null,
            degradationPreference, resolution, fps
        )
    }

    /**
     * Declared after the init block, so it is created only once the first client exists.
     */
    internal val endpointStateContext = EndpointStateContext(this, endpointListener)
    internal var onClosed: ((Endpoint) -> Unit)? = null
    internal var onConnected: ((Endpoint) -> Unit)? = null
    internal var onReconnecting: ((Endpoint) -> Unit)? = null
    internal var onReconnected: ((Endpoint) -> Unit)? = null
    /**
     * Receives the selected device and the set of available devices from the audio manager started
     * in createPeerConnectionClient.
     */
    internal var onAudioDeviceChanged: ((AudioDevice?, Set<AudioDevice>) -> Unit)? = null

    private val tag: String = "[Endpoint][$endpointId]"

    internal fun connect() {
        endpointStateContext.connect()
    }

    internal fun close(shouldDeleteEndpoint: Boolean) {
        endpointStateContext.close(shouldDeleteEndpoint)
    }

    /**
     * Creates a client through the factory and wires views and the audio manager on the UI thread.
     * It then applies the mute flags, starts the video source when video can be sent in a video
     * call, and stores the client. Views are attached only for video calls, and the audio manager
     * and saved device only when audio can be sent.
     */
    internal fun createPeerConnectionClient(
        localVideoView: SendbirdVideoView?, remoteVideoView: SendbirdVideoView?,
        isAudioOn: Boolean, isVideoOn: Boolean, currentAudioDevice: AudioDevice?,
        degradationPreference: RtpParameters.DegradationPreference? = null,
        resolution: Resolution? = null, fps: Int? = null
    ) {
        val peerConnectionClient = PeerConnectionClientFactory.createPeerConnectionClient(
            context, isVideoCall, true, PeerConnectionClientStatus.ACTIVE,
            null, null, false, false, audioDirection, videoDirection,
            degradationPreference, resolution, fps
        )

        runOnUiThread(SendbirdLive) {
            if (isVideoCall) {
                peerConnectionClient.setRemoteVideoView(remoteVideoView)
                peerConnectionClient.setLocalVideoView(localVideoView)
            }

            // With a receive-only audio direction no audio manager is started here, so this client
            // gives onAudioDeviceChanged nothing to forward.
            if (peerConnectionClient.audioDirection.isSendable()) {
                peerConnectionClient.startAudioManager(isVideoCall) { audioDevice, availableAudioDevices ->
                    onAudioDeviceChanged?.invoke(audioDevice, availableAudioDevices)
                }
                // Restores a device captured by renewPeerConnectionClient. It is null when called
                // from init.
                currentAudioDevice?.let {
                    peerConnectionClient.selectAudioDevice(currentAudioDevice)
                }
            }
        }

        peerConnectionClient.setAudioEnabled(isAudioOn)
        peerConnectionClient.setVideoEnabled(isVideoOn, true)
        // Example: a video call with a receive-only video direction skips the video source even
        // when isVideoOn is true.
        if (peerConnectionClient.videoDirection.isSendable() && isVideoCall) {
            peerConnectionClient.startVideoSource()
        }

        // Assigned last, so the property still refers to the previous client while the new one is
        // being built.
        this.peerConnectionClient = peerConnectionClient
    }

    /**
     * Snapshots every setting from the current client before closing it, so the replacement starts
     * with the same views, mute state, audio device and encoding values.
     */
    internal fun renewPeerConnectionClient() {
        val localVideoView = peerConnectionClient.localVideoView
        val remoteVideoView = peerConnectionClient.remoteVideoView

        val isAudioOn = peerConnectionClient.peerConnection.isAudioEnabled
        val isVideoOn = peerConnectionClient.peerConnection.isVideoEnabled
        val currentAudioDevice = peerConnectionClient.getCurrentAudioDevice()

        val degradationPreference = peerConnectionClient.degradationPreference
        val resolution = peerConnectionClient.resolution
        val fps = peerConnectionClient.fps

        // The old client is closed before the replacement is created.
        peerConnectionClient.close()
        createPeerConnectionClient(
            localVideoView,
            remoteVideoView,
            isAudioOn,
            isVideoOn,
            currentAudioDevice,
            degradationPreference,
            resolution,
            fps
        )
    }

    /**
     * Returns false at once in three cases: there is no endpoint id yet, neither audio nor video
     * can be received, or the state context is not connected. Only when all three checks pass does
     * the listener perform the attach and call the handler.
     */
    internal fun attach(participantId: String, completionHandler: (Boolean) -> Unit) {
        if (endpointId.isNullOrEmpty()) {
            completionHandler(false)
            return
        }

        // Example: send-only audio and video directions give false here, since there is no
        // incoming media to attach to a participant.
        if (!audioDirection.isReceivable() && !videoDirection.isReceivable()) {
            completionHandler(false)
            return
        }

        if (!this.endpointStateContext.isConnected) {
            completionHandler(false)
            return
        }

        endpointListener.onAttachEndpoint(this, participantId, completionHandler)
    }

    internal fun setVideoFrameListener(videoFrameListener: VideoFrameListener?) {
        peerConnectionClient.setVideoFrameListener(videoFrameListener)
    }

    internal companion object {
        internal const val ATTACH_RETRY_COUNTER = 3
    }
}
