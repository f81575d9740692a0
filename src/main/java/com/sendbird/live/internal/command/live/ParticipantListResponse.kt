/*
 * Parsed page of participants, along with the paging token read from the JSON key next, used to
 * ask for the following page.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.ParticipantResponse
import com.sendbird.live.internal.model.ParticipantObject

internal class ParticipantListResponse(
    @SerializedName("participants")
    val participantObjects: List<ParticipantObject> = emptyList(),
    @SerializedName("next")
    internal val nextToken: String? = null
) : ParticipantResponse()
