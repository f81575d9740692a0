/*
 * Checks, under Robolectric, that a ConnectionQualityMonitor built with SEND_ONLY and NONE reports
 * exactly one ConnectionMetrics to its receiver after one stats update that holds a single
 * outbound-rtp audio stream.
 */
package com.sendbird.live.internal.client

import com.sendbird.live.ConnectionMetrics
import com.sendbird.live.internal.model.AudioStat
import com.sendbird.live.internal.model.LiveEventCommonStat
import com.sendbird.webrtc.internal.pc.Direction
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.RTCStats

@RunWith(RobolectricTestRunner::class)
class ConnectionQualityMonitorTest {
    @Test fun defaultModeReportsChangedMetrics() {
        val reported = mutableListOf<ConnectionMetrics>()
        val monitor = ConnectionQualityMonitor(Direction.SEND_ONLY, Direction.NONE)
        // The receiver is set before the update, so anything the update reports lands in reported.
        monitor.connectionQualityReceiver = { reported += it }
        val stats = mapOf("RTCOutboundRTPAudioStream_1" to
            RTCStats(1.0, "outbound-rtp", "RTCOutboundRTPAudioStream_1", mapOf<String, Any>("bytesSent" to BigInteger.valueOf(1500))))

        monitor.updateConnectionMetrics(LiveEventCommonStat(stats), AudioStat(stats, null), null)

        // single() fails unless exactly one metrics object came back; 12000 is eight times the
        // report's 1500 bytesSent.
        assertEquals(BigInteger.valueOf(12000), reported.single().bandwidth)
    }
}
