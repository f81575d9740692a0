/*
 * Wraps the ParticipantObject returned under the participant key of the reply.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.ParticipantResponse
import com.sendbird.live.internal.model.ParticipantObject

internal class CreateParticipantResponse(
    @SerializedName("participant") val participantObject: ParticipantObject
) : ParticipantResponse()
