// Stand-in for Sendbird WebRTC's SDP helpers (not served): the field trials, offer/answer
// constraints and codec preference the SDK copy's PeerConnection asks for.
package com.sendbird.webrtc.internal.pc

import org.webrtc.MediaConstraints
import org.webrtc.SessionDescription

internal fun getFieldTrials(params: PeerConnectionParameters): String =
    if (params.videoFlexfecEnabled) "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/" else ""

internal fun getMediaConstraints(isIceRestart: Boolean): MediaConstraints = MediaConstraints().apply {
    if (isIceRestart) mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
}

internal fun getSdpVideoCodecName(params: PeerConnectionParameters): String = when (params.videoCodec) {
    "VP9" -> "VP9"
    "H264 High", "H264 Baseline" -> "H264"
    "AV1" -> "AV1"
    else -> "VP8"
}

internal fun createSessionDescription(type: SessionDescription.Type, description: String): SessionDescription =
    SessionDescription(type, description)

/** Moves codec's payload types to the front of the audio or video m= line of sdp. */
internal fun preferCodec(sdp: String, codec: String, isAudio: Boolean): String {
    val lines = sdp.split("\r\n").toMutableList()
    val mIndex = lines.indexOfFirst { it.startsWith(if (isAudio) "m=audio " else "m=video ") }
    if (mIndex < 0) return sdp
    val pattern = Regex("^a=rtpmap:(\\d+) ${Regex.escape(codec)}(/\\d+)+[\\r]?$")
    val types = lines.mapNotNull { pattern.find(it)?.groupValues?.get(1) }
    if (types.isEmpty()) return sdp
    val parts = lines[mIndex].split(" ")
    if (parts.size <= 3) return sdp
    val header = parts.take(3)
    val rest = parts.drop(3).filter { it !in types }
    lines[mIndex] = (header + types + rest).joinToString(" ")
    return lines.joinToString("\r\n")
}
