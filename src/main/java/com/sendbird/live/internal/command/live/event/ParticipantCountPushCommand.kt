/*
 * Push payload with a live event's participant figures: the current, peak and cumulative counts,
 * each read as an Int from its snake_case JSON field for ParticipantPushCommand.
 */
package com.sendbird.live.internal.command.live.event

import com.google.gson.annotations.SerializedName

internal class ParticipantCountPushCommand(
    @SerializedName("participant_count")
    override val participantCount: Int,
    @SerializedName("peak_participant_count")
    override val peakParticipantCount: Int,
    @SerializedName("cumulative_participant_count")
    override val cumulativeParticipantCount: Int
) : ParticipantPushCommand()
