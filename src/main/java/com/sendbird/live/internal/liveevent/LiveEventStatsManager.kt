/*
 * Turns each WebRTC stats report for a live event into common, audio and video stats, and feeds
 * them to the current summary, the accumulated stat lists, a connection quality monitor and a
 * listener. The WebRTC collector calls onStatsDelivered. createNewSummary resets the audio and
 * video baselines that deltas are taken against, and opens the summary that later reports update.
 * flush combines every stored summary into one, delivers it with the newest common stat, stops the
 * metrics timer and clears the summaries. The public methods that touch this state are
 * synchronized on the instance.
 */
package com.sendbird.live.internal.liveevent

import com.sendbird.live.ConnectionMetrics

import android.content.Context
import com.sendbird.live.ConnectionQualityMonitoringMode
import com.sendbird.live.internal.client.CommandSender
import com.sendbird.live.internal.client.ConnectionQualityMonitor
import com.sendbird.live.internal.model.AudioStat
import com.sendbird.live.internal.model.LiveEventCommonStat
import com.sendbird.live.internal.model.LiveEventSummary
import com.sendbird.live.internal.model.Summary
import com.sendbird.live.internal.model.VideoStat
import com.sendbird.webrtc.internal.pc.Direction
import org.webrtc.RTCStatsReport

internal class LiveEventStatsManager(
    context: Context,
    commandSender: CommandSender,
    statsMeasureInterval: Int,
    statsSendingInterval: Int,
    audioDirection: Direction,
    videoDirection: Direction,
    private val internalStatsDeliveredListener: InternalStatsDeliveredListener
) : StatsManager(context, commandSender, statsMeasureInterval, statsSendingInterval) {
    override val summaries = mutableListOf<LiveEventSummary>()
    private val connectionQualityMonitor = ConnectionQualityMonitor(audioDirection, videoDirection)

    /**
     * Clearing the previous stats means the first report in the new summary has no earlier sample
     * to subtract from.
     */
    @Synchronized
    override fun createNewSummary() {
        previousAudioStat = null
        previousVideoStat = null
        summaries.add(LiveEventSummary())
    }

    @Synchronized
    override fun flush(force: Boolean) {
        // Built afresh on each flush, so the delivered result covers only the summaries collected
        // since the last clear.
        val liveEventSummary: Summary = LiveEventSummary()
        for (summary in summaries) {
            liveEventSummary.append(summary)
        }
        // The merged summary is delivered with the latest common stat; without any report there
        // is nothing to deliver.
        summaries.mapNotNull { it.liveEventCommonStat }.lastOrNull()?.let {
            internalStatsDeliveredListener.onStatsDelivered(it, listOf(liveEventSummary.audioStat), listOf(liveEventSummary.videoStat))
        }
        this@LiveEventStatsManager.stopMetricsTimer()
        summaries.clear()
    }

    @Synchronized
    fun onStartReconnecting() = connectionQualityMonitor.onStartReconnecting()

    @Synchronized
    override fun onStatsDelivered(report: RTCStatsReport?) {
        // A null report counts as timestamp 0.0, so once any report has been seen it returns
        // early. A report older than the last one is also dropped: with previousTimestamp
        // 2_000_000 µs, a report at 1_500_000 is ignored. Equal timestamps pass.
        val timestamp = report?.timestampUs ?: 0.0
        if (previousTimestamp > timestamp) {
            return
        }

        previousTimestamp = timestamp
        report?.also { rtcStatsReport ->
            rtcStatsReport.statsMap?.let { rtcStatsMap ->
                statsCounter += 1
                // The audio and video stats subtract the previous samples, so those samples must
                // be replaced only after the new ones are built.
                val liveEventCommonStat = LiveEventCommonStat(rtcStatsMap)
                val audioStat = AudioStat(rtcStatsMap, previousAudioStat)
                val videoStat = VideoStat(rtcStatsMap, previousVideoStat)
                previousAudioStat = audioStat
                previousVideoStat = videoStat
                // Before createNewSummary is first called there is no summary, but the report
                // still reaches the lists, the monitor and the listener.
                summaries.lastOrNull()?.update(liveEventCommonStat, audioStat, videoStat)
                audioStats.add(audioStat)
                videoStats.add(videoStat)
                connectionQualityMonitor.updateConnectionMetrics(liveEventCommonStat, audioStat, videoStat)

                // With a measure interval of 1 and a sending interval of 5, delivery starts at the
                // fifth report. Only clearStats resets statsCounter, so every later report
                // delivers again until then.
                if (statsCounter * statsMeasureInterval >= statsSendingInterval) {
                    internalStatsDeliveredListener.onStatsDelivered(liveEventCommonStat, audioStats, videoStats)
                }
            }
        }
    }

    @Synchronized
    fun setConnectionQualityListener(mode: ConnectionQualityMonitoringMode, action: (ConnectionMetrics) -> Unit) {
        connectionQualityMonitor.connectionQualityReceiver = action
        connectionQualityMonitor.monitoringMode = mode
    }

    @Synchronized
    fun stopMetricsTimer() = connectionQualityMonitor.stopMetricsTimer()

    /**
     * flush passes single-element lists holding the merged stats, while onStatsDelivered passes
     * the accumulated lists themselves.
     */
    internal fun interface InternalStatsDeliveredListener {
        fun onStatsDelivered(commonStat: LiveEventCommonStat, audioStats: List<AudioStat>, videoStats: List<VideoStat>)
    }
}
