// Stand-in for Sendbird WebRTC's peer-connection client factory (not served): builds the SDK
// copy's PeerConnectionClient with the arguments given.
package com.sendbird.webrtc.internal.pc

import android.content.Context
import com.sendbird.webrtc.Resolution
import org.webrtc.EglBase
import org.webrtc.RtpParameters

internal object PeerConnectionClientFactory {
    fun createPeerConnectionClient(
        context: Context, isVideoCall: Boolean, isInitiator: Boolean, status: PeerConnectionClientStatus,
        peerConnectionId: String?, sharedEglBase: EglBase?, isIceServerRequired: Boolean, useIceRestart: Boolean,
        audioDirection: Direction, videoDirection: Direction, degradationPreference: RtpParameters.DegradationPreference?,
        resolution: Resolution?, fps: Int?,
    ): PeerConnectionClient = PeerConnectionClient(
        context, isVideoCall, isInitiator, status, peerConnectionId, sharedEglBase, isIceServerRequired, useIceRestart,
        audioDirection, videoDirection, degradationPreference, resolution, fps,
    )
}
