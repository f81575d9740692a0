/*
 * Gson-mapped RTMP stream record; the host URL and stream key are nullable, so readers must handle
 * their absence.
 */
package com.sendbird.live.internal.model

import com.google.gson.annotations.SerializedName

data class RTMPStreamData(
    @SerializedName("rtmp_stream_id") val rtmpStreamId: String,
    @SerializedName("rtmp_host_url") val rtmpHostUrl: String?,
    @SerializedName("stream_key") val streamKey: String?,
    @SerializedName("created_at") val createdAt: Long
)
