/*
 * Checks, under Robolectric, that LiveEventStatsManager gathers a delivered WebRTC stats report
 * into its summary and hands the audio stats to its callback on flush. The test keeps this order:
 * createNewSummary, then one onStatsDelivered with an outbound-rtp audio stream, then
 * flush(false).
 */
package com.sendbird.live.internal.liveevent

import com.sendbird.live.internal.client.CommandSender
import com.sendbird.live.internal.model.AudioStat
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.internal.command.Command
import com.sendbird.webrtc.internal.command.Request
import com.sendbird.webrtc.internal.pc.Direction
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport

@RunWith(RobolectricTestRunner::class)
class LiveEventStatsManagerTest {
    /**
     * A sender that ignores every call and never runs its callback, so no reply ever reaches the
     * manager.
     */
    private val sender = object : CommandSender {
        override fun clear() {}
        override fun send(request: Request?, callback: ((Command?, SendbirdException?) -> Unit)?) {}
        override fun setSessionToken(sessionToken: String) {}
    }

    @Test fun flushDeliversTheCollectedSummary() {
        val delivered = mutableListOf<List<AudioStat>>()
        val manager = LiveEventStatsManager(RuntimeEnvironment.getApplication(), sender, 1000, 3000, Direction.SEND_ONLY, Direction.NONE) { _, audioStats, _ ->
            delivered += audioStats.toList()
        }
        manager.createNewSummary()
        val stats = mapOf("RTCOutboundRTPAudioStream_1" to
            RTCStats(1.0, "outbound-rtp", "RTCOutboundRTPAudioStream_1", mapOf<String, Any>("bytesSent" to BigInteger.valueOf(1500))))

        manager.onStatsDelivered(RTCStatsReport(1.0, stats))
        manager.flush(false)

        // Passes only if the callback ran once with exactly one audio stat, whose totalBytesSent
        // equals the report's 1500 bytesSent.
        assertEquals(BigInteger.valueOf(1500), delivered.single().single().totalBytesSent)
    }
}
