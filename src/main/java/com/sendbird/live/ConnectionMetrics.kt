/*
 * Groups connection statistics, from packet loss rate to bandwidth as a BigInteger; every field is
 * nullable.
 */
package com.sendbird.live

import com.sendbird.webrtc.Resolution
import java.math.BigInteger

data class ConnectionMetrics(
    val packetLostRate: Double?,
    val rtt: Double?,
    val jitter: Double?,
    val resolution: Resolution?,
    val availableBitrate: Double?,
    val bandwidth: BigInteger?,
)
