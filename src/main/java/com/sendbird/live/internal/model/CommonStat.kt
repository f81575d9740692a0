/*
 * Holds the fields that every stats report shares. All of them are read once in the constructor,
 * from the WebRTC stats map, the device clock and the SDK's application id. toJson writes them
 * out, and subclasses extend it.
 */
package com.sendbird.live.internal.model

import com.google.gson.JsonObject
import com.sendbird.live.SendbirdLive
import com.sendbird.live.internal.util.addNullable
import org.webrtc.RTCStats

internal abstract class CommonStat(stats: Map<String, RTCStats>) {
    var webrtcTimestamp: Double = stats.getTimestamp()
    /**
     * The device clock at construction time, kept apart from the WebRTC timestamp above.
     */
    val deviceTimestamp: Long = System.currentTimeMillis()
    val transportInfo: TransportInfo? = stats.getTransportInfo()
    val networkType: String = transportInfo?.networkType ?: ""
    val appId: String = SendbirdLive.applicationId

    internal open fun toJson(): JsonObject {
        return JsonObject().also { json ->
            json.addNullable("webrtc_timestamp", webrtcTimestamp)
            json.addNullable("device_timestamp", deviceTimestamp)
            json.addNullable("transport_info", transportInfo?.toJson())
            json.addNullable("network_type", networkType)
            json.addNullable("app_id", appId)
        }
    }
}
