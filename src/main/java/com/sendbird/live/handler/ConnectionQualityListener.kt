/*
 * Callback that receives each connection quality update as ConnectionMetrics.
 */
package com.sendbird.live.handler

import com.sendbird.live.ConnectionMetrics

interface ConnectionQualityListener {
    fun onConnectionQualityUpdated(metrics: ConnectionMetrics)
}
