/*
 * Holds one participant of a live event as read from JSON, with each key mapped through Gson's
 * SerializedName.
 */
package com.sendbird.live.internal.model

import com.google.gson.annotations.SerializedName
import com.sendbird.live.ParticipantState

/**
 * Entry and exit times are nullable, and state decodes into the ParticipantState enum.
 */
internal data class ParticipantObject(
    @SerializedName("participant_id")
    var participantId: String,

    @SerializedName("entered_at")
    var enteredAt: Long?,

    @SerializedName("exited_at")
    var exitedAt: Long?,

    @SerializedName("state")
    var state: ParticipantState,

    @SerializedName("live_event_id")
    var liveEventId: String,

    @SerializedName("user")
    var user: User
)
