/*
 * Turns audio, video and common transport stats into ConnectionMetrics and hands them to
 * connectionQualityReceiver. Each updateConnectionMetrics call builds and stores the latest
 * metrics. In change mode it notifies at once when they differ from the stored ones, while in
 * frequency mode a timer re-sends the stored metrics every three seconds. The audio and video
 * directions, fixed at construction, decide whether sending-side or receiving-side stats are read.
 * Nothing is delivered before the first update.
 */
package com.sendbird.live.internal.client

import com.sendbird.live.ConnectionMetrics
import com.sendbird.live.ConnectionQualityMonitoringMode
import com.sendbird.live.internal.model.AudioStat
import com.sendbird.live.internal.model.CommonStat
import com.sendbird.live.internal.model.VideoStat
import com.sendbird.webrtc.Resolution
import com.sendbird.webrtc.internal.pc.Direction
import java.math.BigInteger
import java.util.Timer
import java.util.TimerTask

internal class ConnectionQualityMonitor(
    private val audioDirection: Direction,
    private val videoDirection: Direction
) {
    /**
     * Called on the updating thread in change mode and on the timer thread in frequency mode.
     */
    var connectionQualityReceiver: ((ConnectionMetrics) -> Unit)? = null

    /**
     * Determines the monitoring mode for the connection quality metrics.
     *
     * - [ConnectionQualityMonitoringMode.CONNECTION_QUALITY_CHANGE] : Stops the periodic reporting of metrics
     *   and reports them each time they change. This mode is selected by default.
     *
     * - [ConnectionQualityMonitoringMode.FREQUENCY] : Reports the latest metrics every 3 seconds.
     *
     * @see ConnectionQualityMonitoringMode
     */
    var monitoringMode = ConnectionQualityMonitoringMode.CONNECTION_QUALITY_CHANGE
        set(value) {
            // Setting FREQUENCY again restarts the timer, which fires at once and then every 3
            // seconds.
            field = value
            when (value) {
                ConnectionQualityMonitoringMode.CONNECTION_QUALITY_CHANGE -> stopMetricsTimer()
                ConnectionQualityMonitoringMode.FREQUENCY -> startMetricsTimer()
                else -> {
                    // Do nothing
                }
            }
        }

    private var metricsTimer: Timer? = null
    /**
     * The last metrics built; both the change check and the timer read them from here.
     */
    private var previousMetrics: ConnectionMetrics? = null

    private fun notifyConnectionQualityChange() {
        val previousMetrics = previousMetrics ?: return
        connectionQualityReceiver?.invoke(previousMetrics)
    }

    /**
     * Any running timer is cancelled first, so at most one exists. The first tick has no delay, so
     * the stored metrics go out right away.
     */
    private fun startMetricsTimer() {
        stopMetricsTimer()
        metricsTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    notifyConnectionQualityChange()
                }
            }, 0, 3_000)
        }
    }

    /**
     * Stores all-null metrics, which notifies once in change mode unless the stored metrics were
     * already equal to them.
     */
    internal fun onStartReconnecting() {
        updateConnectionMetrics(null, null, null)
    }

    internal fun stopMetricsTimer() {
        metricsTimer ?: return
        metricsTimer?.cancel()
        metricsTimer = null
    }

    fun updateConnectionMetrics(
        commonStat: CommonStat?,
        audioStat: AudioStat?,
        videoStat: VideoStat?
    ) {
        val connectionMetric: ConnectionMetrics
        if (commonStat == null) {
            // Without common stats, store empty metrics.
            connectionMetric = ConnectionMetrics(null, null, null, null, null, null)
        } else {
            // Audio stats are used when there is no video, video stats otherwise.
            val packetLossRate: Double? = if (videoDirection == Direction.NONE) {
                // A SEND_ONLY audio direction selects sending-side values (remote loss, sent bytes
                // and frames, outgoing bitrate); any other direction selects receiving-side ones.
                // Example: with video NONE and audio SEND_ONLY, the loss rate is
                // audioStat.remotePacketsLostRate.
                if (audioDirection == Direction.SEND_ONLY) {
                    audioStat?.remotePacketsLostRate
                } else {
                    audioStat?.packetsLostRate
                }
            } else {
                if (audioDirection == Direction.SEND_ONLY) {
                    videoStat?.remotePacketsLostRate
                } else {
                    videoStat?.packetsLostRate
                }
            }

            // Round-trip time is reported only for the sending side and jitter only for the
            // receiving side, so each is null on the other side.
            val roundTripTime: Double? = if (videoDirection == Direction.NONE) {
                if (audioDirection == Direction.SEND_ONLY) {
                    audioStat?.rtt?.toDouble()
                } else {
                    null
                }
            } else {
                if (audioDirection == Direction.SEND_ONLY) {
                    videoStat?.rtt?.toDouble()
                } else {
                    null
                }
            }

            val bytes: BigInteger = if (videoDirection == Direction.NONE) {
                if (audioDirection == Direction.SEND_ONLY) {
                    audioStat?.bytesSent
                } else {
                    audioStat?.bytesReceived
                }
            } else {
                if (audioDirection == Direction.SEND_ONLY) {
                    videoStat?.bytesSent
                } else {
                    videoStat?.bytesReceived
                }
            } ?: BigInteger.ZERO
            // Missing byte counts become zero. The count is multiplied by 8 with no division by
            // time, so 1500 bytes gives 12000.
            val bitrateBits: BigInteger = bytes.multiply(BigInteger.valueOf(8))

            val jitter: Double? = if (audioDirection == Direction.SEND_ONLY) {
                null
            } else {
                audioStat?.jitter?.toDouble()
            }

            // Frame size follows the audio direction even when video is off. The width goes first
            // into Resolution, and missing values become 0; for example, a sent frame of 1280 by
            // 720 gives Resolution(1280, 720).
            val (upSize, downSize) = if (audioDirection == Direction.SEND_ONLY) {
                Pair(
                    videoStat?.sentFrameWidth,
                    videoStat?.sentFrameHeight
                )
            } else {
                Pair(
                    videoStat?.receivedFrameWidth,
                    videoStat?.receivedFrameHeight
                )
            }

            val resolution = Resolution(
                upSize?.toInt() ?: 0,
                downSize?.toInt() ?: 0
            )

            // Available bitrate is always read from the audio stats, whatever the video direction.
            val availableBitrateBps: Double? = if (audioDirection == Direction.SEND_ONLY) {
                audioStat?.availableOutgoingBitrate
            } else {
                audioStat?.availableIncomingBitrate
            }

            connectionMetric = ConnectionMetrics(
                packetLostRate = packetLossRate,
                rtt = roundTripTime,
                jitter = jitter,
                resolution = resolution,
                availableBitrate = availableBitrateBps,
                bandwidth = bitrateBits
            )
        }

        // FREQUENCY delivers the stored metrics on its next timer tick; CONNECTION_QUALITY_CHANGE
        // delivers them here when they differ from the last ones.
        val isChanged = previousMetrics != connectionMetric
        // The metrics are stored even when unchanged, so frequency mode always sends the newest
        // value. The change check relies on ConnectionMetrics equality.
        previousMetrics = connectionMetric
        if (isChanged && monitoringMode == ConnectionQualityMonitoringMode.CONNECTION_QUALITY_CHANGE) {
            notifyConnectionQualityChange()
        }
    }
}
