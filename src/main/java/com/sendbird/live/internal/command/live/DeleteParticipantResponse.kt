package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.command.ParticipantResponse
import com.sendbird.live.internal.model.ParticipantObject

/**
 * Holds the deleted participant, read from the "participant" field of the reply.
 */
internal class DeleteParticipantResponse(
    @b_2("participant") val participantObject: ParticipantObject
) : ParticipantResponse()
