/*
 * Holds a live event as read from JSON, each property bound to its snake_case key through Gson's
 * SerializedName. The event's type and state decode into the LiveEventType and LiveEventState
 * enums, its hosts into HostObject entries, and custom_items into a map of strings.
 */
package com.sendbird.live.internal.model

import com.google.gson.annotations.SerializedName
import com.sendbird.live.LiveEventState
import com.sendbird.live.LiveEventType

/**
 * Only the creation stage has a non-null time and user id; the set-ready, start and end times and
 * the user ids beside them are nullable. Every property is a var, so fields can be changed in
 * place after decoding.
 */
internal data class LiveEventObject(
    @SerializedName("live_event_id")
    internal var liveEventId: String,

    @SerializedName("title")
    internal var title: String?,

    @SerializedName("cover_url")
    internal var coverUrl: String?,

    @SerializedName("hosts")
    internal var hostObjects: MutableList<HostObject> = mutableListOf(),

    @SerializedName("live_event_type")
    internal var type: LiveEventType,

    @SerializedName("state")
    internal var state: LiveEventState,

    @SerializedName("created_at")
    internal var createdAt: Long,

    @SerializedName("set_ready_at")
    internal var setReadyAt: Long?,

    @SerializedName("started_at")
    internal var startedAt: Long?,

    @SerializedName("ended_at")
    internal var endedAt: Long?,

    @SerializedName("created_by")
    internal var createdBy: String,

    @SerializedName("set_ready_by")
    internal var setReadyBy: String?,

    @SerializedName("started_by")
    internal var startedBy: String?,

    @SerializedName("ended_by")
    internal var endedBy: String?,

    @SerializedName("participant_count")
    internal var participantCount: Int,

    @SerializedName("peak_participant_count")
    internal var peakParticipantCount: Int,

    @SerializedName("cumulative_participant_count")
    internal var cumulativeParticipantCount: Int,

    @SerializedName("user_ids_for_host")
    internal var userIdsForHost: MutableList<String> = mutableListOf(),

    @SerializedName("is_host_streaming")
    internal var isHostStreaming: Boolean,

    @SerializedName("custom_items")
    internal var customItems: Map<String, String>
)
