/*
 * Holds the reply to a participant deletion, mapping the JSON field participant onto
 * participantObject through Gson.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.ParticipantResponse
import com.sendbird.live.internal.model.ParticipantObject

internal class DeleteParticipantResponse(
    @SerializedName("participant") val participantObject: ParticipantObject
) : ParticipantResponse()
