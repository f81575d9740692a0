/*
 * Extension helpers that pull quality figures out of a WebRTC stats report, which maps stats ids
 * to RTCStats, by matching id prefixes and following id references from one entry to another.
 * getCodec and getTransportInfo hop between entries through members that hold ids. getMos turns
 * jitter, latency and loss into a score. The two private helpers read the carrier name and Wi-Fi
 * signal level from Android system services.
 */
package com.sendbird.live.internal.model

import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import org.webrtc.RTCStats

private const val SENDER_VIDEO = "DEPRECATED_RTCMediaStreamTrack_sender"

private const val RECEIVER_VIDEO = "DEPRECATED_RTCMediaStreamTrack_receiver"

private const val INBOUND_VIDEO = "RTCInboundRTPVideoStream"

private const val OUTBOUND_VIDEO = "RTCOutboundRTPVideoStream"

private const val INBOUND_AUDIO = "RTCInboundRTPAudioStream"

private const val OUTBOUND_AUDIO = "RTCOutboundRTPAudioStream"

private const val REMOTE_INBOUND_VIDEO = "RTCRemoteInboundRtpVideoStream"

private const val REMOTE_INBOUND_AUDIO = "RTCRemoteInboundRtpAudioStream"

private const val ICE_CANDIDATE_PAIR = "RTCIceCandidatePair"

private const val VIDEO_SOURCE = "RTCVideoSource"

internal fun Map<String, RTCStats>.getTimestamp(): Double {
    // Uses whichever remote-inbound entry the map yields first; with no such entry, or a null
    // timestamp, the result is 0.0.
    val key = keys.firstOrNull { it.startsWith("RTCRemoteInbound") } ?: return 0.0
    return get(key)?.timestampUs ?: 0.0
}

internal fun Map<String, RTCStats>.getCodec(isVideoCall: Boolean): String? {
    // Picks the inbound RTP entry for video or audio and reads its codecId. It then looks that id
    // up as a separate entry and returns that entry's mimeType; any missing link yields null.
    val streamKey = if (isVideoCall) INBOUND_VIDEO else INBOUND_AUDIO
    val streamData = entries.firstOrNull { it.key.startsWith(streamKey) }?.value ?: return null
    val codecId = streamData.members?.get("codecId") as? String ?: return null
    return get(codecId)?.members?.get("mimeType") as? String
}

/**
 * Returns memberId from the first entry whose id starts with key and, when kind is given, whose
 * kind member equals it, cast unchecked to T; no match or any caught exception gives null.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Map<String, RTCStats>.getMember(key: String, memberId: String, kind: String? = null): T? {
    try {
        val value = entries.firstOrNull {
            it.key.startsWith(key) && (kind == null || it.value.members["kind"] == kind)
        }?.value ?: return null
        return value.members?.get(memberId) as T?
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

// Mean opinion score estimated from an R-factor built from latency and packet loss.
internal fun getMos(jitter: Int, latency: Int, packetsLostRate: Double): Double {
    // Negative jitter or latency, or a NaN loss rate, yields 0.0 instead of a score.
    if (jitter < 0 || latency < 0 || packetsLostRate.isNaN()) {
        return 0.0
    }
    // Jitter counts double and a fixed 10 is added, so jitter 10 and latency 50 give 80.
    var effectiveLatency = jitter * 2 + latency + 10.0
    // Below 160 the penalty is one fortieth of the effective latency, so 80 gives 2.0; at or above
    // 160, 120 is removed first and a tenth taken, so 200 gives 8.0.
    val latencyFactor = if (effectiveLatency < 160) {
        effectiveLatency / 40
    } else {
        effectiveLatency -= 120
        effectiveLatency / 10
    }
    // With no loss, the 80 above gives an R-factor of 91.2; each unit of loss rate subtracts 2.5.
    val rFactor = 93.2 - latencyFactor - packetsLostRate * 2.5
    // R below 0 clamps to 1.0 and R of 100 or more to 4.5; in between the cubic applies, so R 91.2
    // gives about 4.37.
    val mos = when {
        rFactor < 0 -> 1.0
        rFactor < 100 -> {
            1 + 0.035 * rFactor + 0.000007 * rFactor * (rFactor - 60) * (100 - rFactor)
        }
        else -> 4.5
    }
    return mos
}

internal fun Map<String, RTCStats>.getTransportInfo(): TransportInfo? {
    fun getValue(key: String, entries: Map<String, RTCStats>): RTCStats? {
        return entries[key]
    }

    // Only transport entries that have a selected candidate pair are considered.
    val candidates: MutableMap<String, RTCStats> = mutableMapOf()
    entries.forEach {
        if (it.key.startsWith("RTCTransport") && it.value.members.containsKey("selectedCandidatePairId")) {
            candidates[it.key] = it.value
        }
    }
    // Follows each transport to its selected pair and then to the pair's local candidate; the
    // first chain that resolves wins, and null is returned if none does. The fields below are read
    // from that local candidate, not from the transport.
    val transport = candidates.entries.firstNotNullOfOrNull {
        val candidatePair = getValue(it.value.members["selectedCandidatePairId"] as? String ?: return@firstNotNullOfOrNull null, this)
        val localCandidate = getValue(candidatePair?.members?.get("localCandidateId") as? String ?: return@firstNotNullOfOrNull null, this)
        localCandidate
    } ?: return null
    return TransportInfo(
        transport.members["networkType"] as? String,
        transport.members["ip"] as? String,
        transport.members["port"] as? Int,
        transport.members["protocol"] as? String,
        transport.members["relayProtocol"] as? String,
        transport.members["candidateType"] as? String
    )
}

/**
 * Returns an empty string when the telephony service is unavailable.
 */
private fun getNetworkOperator(context: Context): String {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return telephonyManager?.networkOperatorName ?: ""
}

/**
 * Maps the current connection's RSSI onto 5 levels, 0 to 4.
 */
private fun getWifiLevel(context: Context): Int {
    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val wifiInfo = wifiManager.connectionInfo
    val linkSpeed = wifiInfo.rssi
    return WifiManager.calculateSignalLevel(linkSpeed, 5)
}
