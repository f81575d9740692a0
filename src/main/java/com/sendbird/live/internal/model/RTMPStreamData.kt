package com.sendbird.live.internal.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only the id and creation time are always present. The host URL and the stream key may be null.
 */
data class RTMPStreamData(
    @b_2("rtmp_stream_id") val rtmpStreamId: String,
    @b_2("rtmp_host_url") val rtmpHostUrl: String?,
    @b_2("stream_key") val streamKey: String?,
    @b_2("created_at") val createdAt: Long
)
