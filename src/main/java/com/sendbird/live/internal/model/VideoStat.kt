/*
 * Builds one snapshot of a WebRTC call's video statistics from a map of RTCStats reports. It reads
 * fields from the inbound and outbound RTP, media-track, video-source, remote-inbound and
 * candidate-pair entries. Cumulative counters are stored as read, and per-interval values are
 * computed by subtracting the totals of the previous snapshot passed to the constructor. Snapshots
 * can be folded together with merge, which keeps the larger counter, or append, which adds
 * counters; frame sizes, source frame rate and rtt stay count-weighted averages. toJson then
 * writes the combined and derived values under snake_case keys.
 */
package com.sendbird.live.internal.model

import com.google.gson.JsonObject
import com.sendbird.live.internal.util.safeDivide
import com.sendbird.live.internal.util.safeMax
import com.sendbird.live.internal.util.safeMinus
import com.sendbird.live.internal.util.safePlus
import com.sendbird.live.internal.util.safeTimes
import com.sendbird.live.internal.util.addNullable
import org.webrtc.RTCStats
import java.math.BigInteger

/**
 * previousVideoStat is kept for the life of the object because the packetsSent, bytesReceived,
 * bytesSent, packetsLostRate and remote-loss getters subtract its totals each time they are read,
 * not once at construction.
 */
internal class VideoStat(
    stats: Map<String, RTCStats>,
    private val previousVideoStat: VideoStat?
) {

    // region Inbound Video stats
    var codec: String? = stats.getCodec(true)
    /**
     * Inbound counters are cumulative totals as reported. Each nullable cast turns an absent
     * member into null, but a present member of a different runtime type makes the cast throw
     * ClassCastException.
     */
    var firCount: Long? = (stats.getMember("RTCInboundRTPVideoStream", "firCount") as Long?)
    var pliCount: Long? = (stats.getMember("RTCInboundRTPVideoStream", "pliCount") as Long?)
    var nackCount: Long? = (stats.getMember("RTCInboundRTPVideoStream", "nackCount") as Long?)
    var qpSum: BigInteger? = (stats.getMember("RTCInboundRTPVideoStream", "qpSum") as BigInteger?)
    var totalBytesReceived: BigInteger? = (stats.getMember("RTCInboundRTPVideoStream", "bytesReceived") as BigInteger?)
    var totalPacketsReceived: Long? = (stats.getMember("RTCInboundRTPVideoStream", "packetsReceived") as Long?)
    /**
     * Per-interval packet count: this snapshot's cumulative total minus the previous snapshot's,
     * computed once here rather than in a getter.
     */
    var packetsReceived: Long? = totalPacketsReceived?.safeMinus(previousVideoStat?.totalPacketsReceived)
    var headerBytesReceived: BigInteger? = (stats.getMember("RTCInboundRTPVideoStream", "headerBytesReceived") as BigInteger?)
    var totalPacketsLost: Int? = (stats.getMember("RTCInboundRTPVideoStream", "packetsLost") as Int?)
    /**
     * Per-interval loss, derived the same way as packetsReceived; update later adds these deltas
     * in both merge and append mode.
     */
    var packetsLost: Int? = totalPacketsLost?.safeMinus(previousVideoStat?.totalPacketsLost)
    var framesDecoded: Long? = (stats.getMember("RTCInboundRTPVideoStream", "framesDecoded") as Long?)
    var keyFramesDecoded: Long? = (stats.getMember("RTCInboundRTPVideoStream", "keyFramesDecoded") as Long?)
    var totalInterFrameDelay: Double? = (stats.getMember("RTCInboundRTPVideoStream", "totalInterFrameDelay") as Double?)
    var totalSquaredInterFrameDelay: Double? = (stats.getMember("RTCInboundRTPVideoStream", "totalSquaredInterFrameDelay") as Double?)
    var totalDecodeTime: Double? = (stats.getMember("RTCInboundRTPVideoStream", "totalDecodeTime") as Double?)
    /**
     * Receiver-side frame size and playback counters come from the track entries queried with the
     * extra "video" argument rather than from the inbound RTP entry.
     */
    var receivedFrameWidth: Long? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "frameWidth", "video") as Long?)
    /**
     * Each Count field starts as 1 when its value was read and 0 otherwise, and is the weight
     * update uses to keep the matching value a running average.
     */
    var receivedFrameWidthCount = if (receivedFrameWidth != null) 1 else 0
    var receivedFrameHeight: Long? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "frameHeight", "video") as Long?)
    var receivedFrameHeightCount = if (receivedFrameHeight != null) 1 else 0
    var framesReceived: Long? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "framesReceived", "video") as Long?)
    var framesDropped: Long? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "framesDropped", "video") as Long?)
    var freezeCount: Long? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "freezeCount", "video") as Long?)
    var pauseCount: Long? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "pauseCount", "video") as Long?)
    var jitterBufferDelay: Double? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "jitterBufferDelay", "video") as Double?)
    var jitterBufferEmittedCount: BigInteger? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "jitterBufferEmittedCount", "video") as BigInteger?)
    var totalFreezesDuration: Double? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "totalFreezesDuration", "video") as Double?)
    var totalPausesDuration: Double? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "totalPausesDuration", "video") as Double?)
    var totalFramesDuration: Double? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "totalFramesDuration", "video") as Double?)
    var sumOfSquaredFramesDuration: Double? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_receiver", "sumOfSquaredFramesDuration", "video") as Double?)

    // endregion
    // region Outbound Video stats
    var sentFrameWidth: Long? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_sender", "frameWidth", "video") as Long?)
    var sentFrameWidthCount = if (sentFrameWidth != null) 1 else 0
    var sentFrameHeight: Long? = (stats.getMember("DEPRECATED_RTCMediaStreamTrack_sender", "frameHeight", "video") as Long?)
    var sentFrameHeightCount = if (sentFrameHeight != null) 1 else 0
    /**
     * Video-source size and frame rate describe the locally captured video, separate from the
     * sent-track frame size read just above.
     */
    var videoSourceWidth: Long? = (stats.getMember("RTCVideoSource", "width") as Long?)
    var videoSourceWidthCount = if (videoSourceWidth != null) 1 else 0
    var videoSourceHeight: Long? = (stats.getMember("RTCVideoSource", "height") as Long?)
    var videoSourceHeightCount = if (videoSourceHeight != null) 1 else 0
    var videoSourceFramesPerSecond: Double? = (stats.getMember("RTCVideoSource", "framesPerSecond") as Double?)
    var videoSourceFramesPerSecondCount = if (videoSourceFramesPerSecond != null) 1 else 0
    /**
     * Outbound counters are cumulative totals; the per-interval packetsSent and bytesSent are
     * derived on read by getters further down.
     */
    var totalPacketsSent: Long? = (stats.getMember("RTCOutboundRTPVideoStream", "packetsSent") as Long?)
    var totalBytesSent: BigInteger? = (stats.getMember("RTCOutboundRTPVideoStream", "bytesSent") as BigInteger?)
    var retransmittedPacketsSent: BigInteger? = (stats.getMember("RTCOutboundRTPVideoStream", "retransmittedPacketsSent") as BigInteger?)
    var qualityLimitationReason: String? = (stats.getMember("RTCOutboundRTPVideoStream", "qualityLimitationReason") as String?)
    var qualityLimitationResolutionChanges: Long? = (stats.getMember("RTCOutboundRTPVideoStream", "qualityLimitationResolutionChanges") as Long?)
    /**
     * roundTripTime arrives in seconds and is stored as whole milliseconds, for example 0.0456 s
     * becomes 45.6 and toInt truncates it to 45.
     */
    var rtt: Int? = (stats.getMember("RTCRemoteInboundRtpVideoStream", "roundTripTime") as Double?)?.let { (it * 1000).toInt() }
    var rttCount = if (rtt != null) 1 else 0
    /**
     * Kept cumulative; remoteInboundPacketsLost subtracts the previous snapshot's value on each
     * read.
     */
    var totalRemoteInboundPacketsLost: Int? = (stats.getMember("RTCRemoteInboundRtpVideoStream", "packetsLost") as Int?)

    // endregion

    // region Transport layer stats
    var availableOutgoingBitrate: Double? = (stats.getMember("RTCIceCandidatePair", "availableOutgoingBitrate") as Double?)
    var availableIncomingBitrate: Double? = (stats.getMember("RTCIceCandidatePair", "availableIncomingBitrate") as Double?)

    // endregion
    private fun update(isMerge: Boolean, other: VideoStat) {
        // The other snapshot's codec wins when present; otherwise the current one stays.
        codec = other.codec ?: codec
        // Merge mode keeps the larger of two cumulative counters; append mode adds them. Example:
        // firCount 4 and 6 gives 6 on merge and 10 on append.
        firCount = if (isMerge) firCount.safeMax(other.firCount) else firCount.safePlus(other.firCount)
        pliCount = if (isMerge) pliCount.safeMax(other.pliCount) else pliCount.safePlus(other.pliCount)
        nackCount = if (isMerge) nackCount.safeMax(other.nackCount) else nackCount.safePlus(other.nackCount)
        qpSum = if (isMerge) qpSum.safeMax(other.qpSum) else qpSum.safePlus(other.qpSum)
        totalBytesReceived = if (isMerge) totalBytesReceived.safeMax(other.totalBytesReceived) else totalBytesReceived.safePlus(other.totalBytesReceived)
        totalBytesSent = if (isMerge) totalBytesSent.safeMax(other.totalBytesSent) else totalBytesSent.safePlus(other.totalBytesSent)
        totalPacketsReceived = if (isMerge) totalPacketsReceived.safeMax(other.totalPacketsReceived) else totalPacketsReceived.safePlus(other.totalPacketsReceived)
        headerBytesReceived = if (isMerge) headerBytesReceived.safeMax(other.headerBytesReceived) else headerBytesReceived.safePlus(other.headerBytesReceived)
        totalPacketsLost = if (isMerge) totalPacketsLost.safeMax(other.totalPacketsLost) else totalPacketsLost.safePlus(other.totalPacketsLost)
        framesDecoded = if (isMerge) framesDecoded.safeMax(other.framesDecoded) else framesDecoded.safePlus(other.framesDecoded)
        keyFramesDecoded = if (isMerge) keyFramesDecoded.safeMax(other.keyFramesDecoded) else keyFramesDecoded.safePlus(other.keyFramesDecoded)
        totalInterFrameDelay = if (isMerge) totalInterFrameDelay.safeMax(other.totalInterFrameDelay) else totalInterFrameDelay.safePlus(other.totalInterFrameDelay)
        totalSquaredInterFrameDelay = if (isMerge) totalSquaredInterFrameDelay.safeMax(other.totalSquaredInterFrameDelay) else totalSquaredInterFrameDelay.safePlus(other.totalSquaredInterFrameDelay)
        totalDecodeTime = if (isMerge) totalDecodeTime.safeMax(other.totalDecodeTime) else totalDecodeTime.safePlus(other.totalDecodeTime)
        framesReceived = if (isMerge) framesReceived.safeMax(other.framesReceived) else framesReceived.safePlus(other.framesReceived)
        framesDropped = if (isMerge) framesDropped.safeMax(other.framesDropped) else framesDropped.safePlus(other.framesDropped)
        freezeCount = if (isMerge) freezeCount.safeMax(other.freezeCount) else freezeCount.safePlus(other.freezeCount)
        pauseCount = if (isMerge) pauseCount.safeMax(other.pauseCount) else pauseCount.safePlus(other.pauseCount)
        jitterBufferDelay = if (isMerge) jitterBufferDelay.safeMax(other.jitterBufferDelay) else jitterBufferDelay.safePlus(other.jitterBufferDelay)
        jitterBufferEmittedCount = if (isMerge) jitterBufferEmittedCount.safeMax(other.jitterBufferEmittedCount) else jitterBufferEmittedCount.safePlus(other.jitterBufferEmittedCount)
        totalFreezesDuration = if (isMerge) totalFreezesDuration.safeMax(other.totalFreezesDuration) else totalFreezesDuration.safePlus(other.totalFreezesDuration)
        totalPausesDuration = if (isMerge) totalPausesDuration.safeMax(other.totalPausesDuration) else totalPausesDuration.safePlus(other.totalPausesDuration)
        totalFramesDuration = if (isMerge) totalFramesDuration.safeMax(other.totalFramesDuration) else totalFramesDuration.safePlus(other.totalFramesDuration)
        sumOfSquaredFramesDuration = if (isMerge) sumOfSquaredFramesDuration.safeMax(other.sumOfSquaredFramesDuration) else sumOfSquaredFramesDuration.safePlus(other.sumOfSquaredFramesDuration)
        totalPacketsSent = if (isMerge) totalPacketsSent.safeMax(other.totalPacketsSent) else totalPacketsSent.safePlus(other.totalPacketsSent)
        retransmittedPacketsSent = if (isMerge) retransmittedPacketsSent.safeMax(other.retransmittedPacketsSent) else retransmittedPacketsSent.safePlus(other.retransmittedPacketsSent)
        qualityLimitationReason = other.qualityLimitationReason ?: qualityLimitationReason
        qualityLimitationResolutionChanges = if (isMerge) qualityLimitationResolutionChanges.safeMax(other.qualityLimitationResolutionChanges) else qualityLimitationResolutionChanges.safePlus(other.qualityLimitationResolutionChanges)

        // These are already per-interval deltas, so both modes add them: a loss of 2 plus a loss
        // of 3 gives 5.
        packetsLost = packetsLost.safePlus(other.packetsLost)
        packetsReceived = packetsReceived.safePlus(other.packetsReceived)

        // Weighted average, so the right-hand side must use the counts from before the increment
        // on the next line. Example: 640 with count 1 and 1280 with count 1 gives (640 + 1280) / 2
        // = 960 with count 2. Adding 360 with count 1 then gives (960*2 + 360) / 3 = 760.
        receivedFrameWidth = receivedFrameWidth.safeTimes(receivedFrameWidthCount).safePlus(other.receivedFrameWidth.safeTimes(other.receivedFrameWidthCount)) safeDivide (receivedFrameWidthCount + other.receivedFrameWidthCount)
        // The count must grow only after the average above is computed; swapping the two lines
        // would weight the current value by the already-increased count.
        receivedFrameWidthCount += other.receivedFrameWidthCount
        receivedFrameHeight = receivedFrameHeight.safeTimes(receivedFrameHeightCount).safePlus(other.receivedFrameHeight.safeTimes(other.receivedFrameHeightCount)) safeDivide (receivedFrameHeightCount + other.receivedFrameHeightCount)
        receivedFrameHeightCount += other.receivedFrameHeightCount
        sentFrameWidth = sentFrameWidth.safeTimes(sentFrameWidthCount).safePlus(other.sentFrameWidth.safeTimes(other.sentFrameWidthCount)) safeDivide (sentFrameWidthCount + other.sentFrameWidthCount)
        sentFrameWidthCount += other.sentFrameWidthCount
        sentFrameHeight = sentFrameHeight.safeTimes(sentFrameHeightCount).safePlus(other.sentFrameHeight.safeTimes(other.sentFrameHeightCount)) safeDivide (sentFrameHeightCount + other.sentFrameHeightCount)
        sentFrameHeightCount += other.sentFrameHeightCount

        // Source width, height and frame rate use the same average-then-increment order as the
        // frame sizes above.
        videoSourceWidth = videoSourceWidth.safeTimes(videoSourceWidthCount).safePlus(other.videoSourceWidth.safeTimes(other.videoSourceWidthCount)) safeDivide (videoSourceWidthCount + other.videoSourceWidthCount)
        videoSourceWidthCount += other.videoSourceWidthCount
        videoSourceHeight = videoSourceHeight.safeTimes(videoSourceHeightCount).safePlus(other.videoSourceHeight.safeTimes(other.videoSourceHeightCount)) safeDivide (videoSourceHeightCount + other.videoSourceHeightCount)
        videoSourceHeightCount += other.videoSourceHeightCount
        videoSourceFramesPerSecond = videoSourceFramesPerSecond.safeTimes(videoSourceFramesPerSecondCount).safePlus(other.videoSourceFramesPerSecond.safeTimes(other.videoSourceFramesPerSecondCount)) safeDivide (videoSourceFramesPerSecondCount + other.videoSourceFramesPerSecondCount)
        videoSourceFramesPerSecondCount += other.videoSourceFramesPerSecondCount

        // rtt is averaged the same way. Example: 40 ms with count 2 and 70 ms with count 1 gives
        // (80 + 70) / 3 = 50 with count 3.
        rtt = rtt.safeTimes(rttCount).safePlus(other.rtt.safeTimes(other.rttCount)) safeDivide (rttCount + other.rttCount)
        rttCount += other.rttCount

        // Bitrates are not combined; just take the latest non-null value.
        availableOutgoingBitrate = other.availableOutgoingBitrate ?: availableOutgoingBitrate
        availableIncomingBitrate = other.availableIncomingBitrate ?: availableIncomingBitrate
    }

    /**
     * Combines with another snapshot by keeping the larger cumulative counters.
     */
    internal infix fun merge(other: VideoStat) {
        update(isMerge = true, other)
    }

    /**
     * Combines with another snapshot by adding the cumulative counters.
     */
    internal infix fun append(other: VideoStat) {
        update(isMerge = false, other)
    }

    /**
     * Evaluated on every read, so after append or merge it subtracts only this instance's
     * previousVideoStat from the combined total.
     */
    val bytesReceived: BigInteger? get() = totalBytesReceived?.safeMinus(previousVideoStat?.totalBytesReceived)

    val bytesSent: BigInteger? get() = totalBytesSent?.safeMinus(previousVideoStat?.totalBytesSent)

    val packetsSent: Long? get() = totalPacketsSent?.safeMinus(previousVideoStat?.totalPacketsSent)

    /**
     * The getter ignores the backing field and recomputes the loss percentage from the cumulative
     * totals on every read.
     */
    var packetsLostRate: Double? = null
        get() {
            // A missing previous snapshot counts as zero, so the whole cumulative total is used; a
            // missing current total returns null.
            val packetLost = totalPacketsLost?.let { it - (previousVideoStat?.totalPacketsLost ?: 0) } ?: return null
            val packetsReceived = totalPacketsReceived?.let { it - (previousVideoStat?.totalPacketsReceived ?: 0L) } ?: return null
            // A negative delta, which happens when a total is below the previous snapshot's,
            // yields null instead of a misleading rate.
            if (packetLost < 0 || packetsReceived < 0L) return null
            // Percentage of packets lost out of lost plus received. Example: 5 lost and 95
            // received gives 5 / 100 * 100 = 5.0.
            val ratioLost = packetLost.toDouble() / (packetLost + packetsReceived) * 100
            // With both deltas at zero the division is 0.0 / 0, giving NaN, which is reported as
            // 0.0.
            return if (ratioLost.isNaN()) 0.0 else ratioLost
        }

    /**
     * Per-interval loss reported by the remote receiver, derived from its cumulative count and the
     * previous snapshot's.
     */
    val remoteInboundPacketsLost: Int? get() = totalRemoteInboundPacketsLost?.safeMinus(previousVideoStat?.totalRemoteInboundPacketsLost)

    /**
     * Remote loss as a percentage of packets sent in the same interval. Example: 3 lost of 300
     * sent gives 1.0. When the division gives null, the result is 0.0, so this value is never
     * null.
     */
    val remotePacketsLostRate: Double get() = ((remoteInboundPacketsLost?.toDouble() safeDivide packetsSent) ?: 0.0) * 100

    /**
     * All getters, including the rate calculations, run at the moment this is called, so it
     * reflects any merge or append already applied.
     */
    internal fun toJson(): JsonObject {
        return JsonObject().also { json ->
            json.addNullable("codec", codec)
            json.addNullable("fir_count", firCount)
            json.addNullable("pli_count", pliCount)
            json.addNullable("nack_count", nackCount)
            json.addNullable("qp_sum", qpSum)
            json.addNullable("bytes_received", bytesReceived)
            json.addNullable("total_packets_received", totalPacketsReceived)
            json.addNullable("packets_received", packetsReceived)
            json.addNullable("header_bytes_received", headerBytesReceived)
            json.addNullable("total_packets_lost", totalPacketsLost)
            json.addNullable("packets_lost", packetsLost)
            json.addNullable("frames_decoded", framesDecoded)
            json.addNullable("key_frames_decoded", keyFramesDecoded)
            json.addNullable("total_inter_frame_delay", totalInterFrameDelay)
            json.addNullable("total_squared_inter_frame_delay", totalSquaredInterFrameDelay)
            json.addNullable("total_decode_time", totalDecodeTime)
            json.addNullable("received_frame_width", receivedFrameWidth)
            json.addNullable("received_frame_height", receivedFrameHeight)
            json.addNullable("frames_received", framesReceived)
            json.addNullable("frames_dropped", framesDropped)
            json.addNullable("freeze_count", freezeCount)
            json.addNullable("pause_count", pauseCount)
            json.addNullable("jitter_buffer_delay", jitterBufferDelay)
            json.addNullable("jitter_buffer_emitted_count", jitterBufferEmittedCount)
            json.addNullable("total_freezes_duration", totalFreezesDuration)
            json.addNullable("total_pauses_duration", totalPausesDuration)
            json.addNullable("total_frames_duration", totalFramesDuration)
            json.addNullable("sum_of_squared_frames_duration", sumOfSquaredFramesDuration)
            json.addNullable("sent_frame_width", sentFrameWidth)
            json.addNullable("sent_frame_height", sentFrameHeight)
            json.addNullable("video_source_width", videoSourceWidth)
            json.addNullable("video_source_height", videoSourceHeight)
            json.addNullable("video_source_frames_per_second", videoSourceFramesPerSecond)
            json.addNullable("total_packets_sent", totalPacketsSent)
            // The cumulative byte totals are written alongside the per-interval bytes_received and
            // bytes_sent values.
            json.addNullable("total_bytes_received", totalBytesReceived)
            json.addNullable("total_bytes_sent", totalBytesSent)
            json.addNullable("retransmitted_packets_sent", retransmittedPacketsSent)
            json.addNullable("quality_limitation_reason", qualityLimitationReason)
            json.addNullable("quality_limitation_resolution_changes", qualityLimitationResolutionChanges)
            json.addNullable("packets_sent", packetsSent)
            json.addNullable("bytes_received", bytesReceived)
            json.addNullable("bytes_sent", bytesSent)
            json.addNullable("rtt", rtt)
            json.addNullable("packets_lost_rate", packetsLostRate)
            json.addNullable("remote_packets_lost", remoteInboundPacketsLost)
            json.addNullable("remote_packets_lost_rate", remotePacketsLostRate)
            json.addNullable("available_outgoing_bitrate", availableOutgoingBitrate)
            json.addNullable("available_incoming_bitrate", availableIncomingBitrate)
        }
    }
}
