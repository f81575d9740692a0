package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.command.ParticipantResponse
import com.sendbird.live.internal.model.ParticipantObject

/**
 * The new participant is read from the "participant" field.
 */
internal class CreateParticipantResponse(
    @b_2("participant") val participantObject: ParticipantObject
) : ParticipantResponse()
