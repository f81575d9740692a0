/*
 * Names the four media directions a track can have and maps each one to the WebRTC transceiver
 * direction. asString holds each direction's lowercase text, and the two predicates report whether
 * media can be received or sent.
 */
package com.sendbird.webrtc.internal.pc

import org.webrtc.RtpTransceiver

internal enum class Direction(
    val asString: String
) {
    SEND_RECV("sendrecv"),
    SEND_ONLY("sendonly"),
    RECV_ONLY("recvonly"),
    NONE("none");

    fun isReceivable(): Boolean {
        return this == SEND_RECV || this == RECV_ONLY
    }

    fun isSendable(): Boolean {
        return this == SEND_RECV || this == SEND_ONLY
    }

    fun toRtpTransceiverDirection(): RtpTransceiver.RtpTransceiverDirection {
        return when (this) {
            SEND_RECV -> RtpTransceiver.RtpTransceiverDirection.SEND_RECV
            SEND_ONLY -> RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
            RECV_ONLY -> RtpTransceiver.RtpTransceiverDirection.RECV_ONLY
            // NONE has no same-named transceiver value and maps to INACTIVE.
            NONE -> RtpTransceiver.RtpTransceiverDirection.INACTIVE
        }
    }
}
