/*
 * Builds one audio sample from a WebRTC stats map. It reads cumulative totals from the inbound,
 * outbound, remote-inbound and candidate-pair entries, takes per-interval deltas against the
 * previous sample, and converts jitter and round-trip time from seconds to whole milliseconds.
 * Loss rates and an estimated MOS are derived from these values. Samples combine through merge,
 * which keeps the larger of each cumulative total, or append, which adds them. In both cases the
 * deltas add, and jitter and RTT become sample-weighted averages. toJson serialises the raw and
 * derived values under snake_case keys.
 */
package com.sendbird.live.internal.model

import com.google.gson.JsonObject
import com.sendbird.live.internal.util.addIfNotNull
import com.sendbird.live.internal.util.safeDivide
import com.sendbird.live.internal.util.safeMax
import com.sendbird.live.internal.util.safeMinus
import com.sendbird.live.internal.util.safePlus
import com.sendbird.live.internal.util.safeTimes
import com.sendbird.live.internal.util.addNullable
import java.math.BigInteger
import org.webrtc.RTCStats

internal class AudioStat(stats: Map<String, RTCStats>, private val previousAudioStat: AudioStat?) {
    var codec: String? = stats.getCodec(false)
    var totalPacketsLost: Int? = stats.getMember<Int>("RTCInboundRTPAudioStream", "packetsLost")
    /**
     * Loss within this interval: a total of 120 after a previous 100 gives 20.
     */
    var packetsLost: Int? = totalPacketsLost?.safeMinus(previousAudioStat?.totalPacketsLost)
    var totalPacketsReceived: Long? = stats.getMember<Long>("RTCInboundRTPAudioStream", "packetsReceived")
    var packetsReceived: Long? = totalPacketsReceived?.safeMinus(previousAudioStat?.totalPacketsReceived)
    var totalPacketsSent: Long? = stats.getMember<Long>("RTCOutboundRTPAudioStream", "packetsSent")
    var retransmittedPacketsSent: BigInteger? = stats.getMember<BigInteger>("RTCOutboundRTPAudioStream", "retransmittedPacketsSent")
    /**
     * Multiplied by 1000 and truncated, so 0.0234 s becomes 23 ms.
     */
    var jitter: Int? = stats.getMember<Double>("RTCInboundRTPAudioStream", "jitter")?.times(1000)?.toInt()
    /**
     * Acts as the weight when averaging: 1 if this sample carries jitter, 0 otherwise.
     */
    var jitterCount: Int = if (jitter == null) 0 else 1
    var totalRemoteInboundPacketsLost: Int? = stats.getMember<Int>("RTCRemoteInboundRtpAudioStream", "packetsLost")
    var totalBytesReceived: BigInteger? = stats.getMember<BigInteger>("RTCInboundRTPAudioStream", "bytesReceived")
    var rtt: Int? = stats.getMember<Double>("RTCRemoteInboundRtpAudioStream", "roundTripTime")?.times(1000)?.toInt()
    var rttCount: Int = if (rtt == null) 0 else 1
    var totalBytesSent: BigInteger? = stats.getMember<BigInteger>("RTCOutboundRTPAudioStream", "bytesSent")
    var availableOutgoingBitrate: Double? = stats.getMember<Double>("RTCIceCandidatePair", "availableOutgoingBitrate")
    var availableIncomingBitrate: Double? = stats.getMember<Double>("RTCIceCandidatePair", "availableIncomingBitrate")

    /**
     * isMerge picks max for the cumulative totals, and sum otherwise. The codec keeps its old
     * value when the other one is null, while both bitrates always take the other sample's value,
     * even null.
     */
    private fun update(isMerge: Boolean, stat: AudioStat) {
        codec = stat.codec ?: codec
        totalPacketsLost = if (isMerge) totalPacketsLost.safeMax(stat.totalPacketsLost) else totalPacketsLost.safePlus(stat.totalPacketsLost)
        totalPacketsReceived = if (isMerge) totalPacketsReceived.safeMax(stat.totalPacketsReceived) else totalPacketsReceived.safePlus(stat.totalPacketsReceived)
        totalPacketsSent = if (isMerge) totalPacketsSent.safeMax(stat.totalPacketsSent) else totalPacketsSent.safePlus(stat.totalPacketsSent)
        retransmittedPacketsSent = if (isMerge) retransmittedPacketsSent.safeMax(stat.retransmittedPacketsSent) else retransmittedPacketsSent.safePlus(stat.retransmittedPacketsSent)
        totalBytesReceived = if (isMerge) totalBytesReceived.safeMax(stat.totalBytesReceived) else totalBytesReceived.safePlus(stat.totalBytesReceived)
        totalBytesSent = if (isMerge) totalBytesSent.safeMax(stat.totalBytesSent) else totalBytesSent.safePlus(stat.totalBytesSent)
        packetsLost = packetsLost.safePlus(stat.packetsLost)
        packetsReceived = packetsReceived.safePlus(stat.packetsReceived)
        // Averages weighted by the number of samples on each side
        jitter = jitter.safeTimes(jitterCount).safePlus(stat.jitter.safeTimes(stat.jitterCount)).safeDivide(jitterCount + stat.jitterCount)
        // The counts are added only after the average, which needs the old weights: jitter 20 with
        // count 3 and 40 with count 1 gives (60 + 40) / 4 = 25.
        jitterCount += stat.jitterCount
        rtt = rtt.safeTimes(rttCount).safePlus(stat.rtt.safeTimes(stat.rttCount)).safeDivide(rttCount + stat.rttCount)
        rttCount += stat.rttCount
        availableOutgoingBitrate = stat.availableOutgoingBitrate
        availableIncomingBitrate = stat.availableIncomingBitrate
    }

    val packetsLostRate: Double?
        get() {
            // Percentage of lost packets among all expected ones: 5 lost and 95 received gives
            // 5.0.
            val lost = packetsLost ?: return null
            val total = packetsReceived ?: return null
            // A negative delta, which appears when a total falls below the previous sample's,
            // yields null instead of a rate.
            return if (lost < 0 || total < 0) {
                null
            } else {
                val rate = (lost.toDouble() / (lost + total)) * 100
                // With zero lost and zero received the division is 0/0, which is NaN and is
                // reported as 0.0.
                if (rate.isNaN()) 0.0 else rate
            }
        }

    val mos: Double?
        get() {
            val j = jitter ?: return null
            val r = rtt ?: return null
            val p = packetsLostRate ?: return null
            // Needs jitter, RTT and loss rate all present. Half the round-trip value is passed
            // using integer division, so 45 ms becomes 22.
            return if (jitterCount == 0 && rttCount == 0) null else getMos(j, r / 2, p)
        }

    /**
     * Unlike packetsLost, these deltas are computed on every read from the current totals and the
     * retained previous sample. After merge or append they therefore reflect the combined totals
     * minus that one baseline.
     */
    val remoteInboundPacketsLost: Int?
        get() = totalRemoteInboundPacketsLost?.safeMinus(previousAudioStat?.totalRemoteInboundPacketsLost)

    val packetsSent: Long?
        get() = totalPacketsSent?.safeMinus(previousAudioStat?.totalPacketsSent)

    val bytesSent: BigInteger?
        get() = totalBytesSent?.safeMinus(previousAudioStat?.totalBytesSent)

    val bytesReceived: BigInteger?
        get() = totalBytesReceived?.safeMinus(previousAudioStat?.totalBytesReceived)

    /**
     * Never null: 3 remote losses over 300 sent packets gives 1.0, and the result falls back to
     * 0.0 when safeDivide yields null.
     */
    val remotePacketsLostRate: Double
        get() = (remoteInboundPacketsLost?.toDouble().safeDivide(packetsSent) ?: 0.0) * 100

    /**
     * Taking the max means merging two samples of the same cumulative counters does not count them
     * twice.
     */
    internal fun merge(other: AudioStat) = update(true, other)

    internal fun append(other: AudioStat) = update(false, other)

    /**
     * Derived values such as packets_lost_rate, the delta fields and mos are computed at
     * serialisation time from the current fields.
     */
    internal fun toJson(): JsonObject = JsonObject().apply {
        addNullable("codec", codec)
        addIfNotNull("jitter", jitter)
        addNullable("total_packets_lost", totalPacketsLost)
        addNullable("packets_lost", packetsLost)
        addNullable("total_packets_received", totalPacketsReceived)
        addNullable("packets_received", packetsReceived)
        addNullable("total_packets_sent", totalPacketsSent)
        addNullable("retransmitted_packets_sent", retransmittedPacketsSent)
        addIfNotNull("rtt", rtt)
        addNullable("packets_lost_rate", packetsLostRate)
        addNullable("total_remote_inbound_packets_lost", totalRemoteInboundPacketsLost)
        addNullable("remote_inbound_packets_lost", remoteInboundPacketsLost)
        addNullable("remote_packets_lost_rate", remotePacketsLostRate)
        addNullable("total_bytes_received", totalBytesReceived)
        addNullable("bytes_received", bytesReceived)
        addNullable("total_bytes_sent", totalBytesSent)
        addNullable("bytes_sent", bytesSent)
        addNullable("available_outgoing_bitrate", availableOutgoingBitrate)
        addNullable("available_incoming_bitrate", availableIncomingBitrate)
        addIfNotNull("mos", mos)
    }
}
