/*
 * Holds the reply to either live event update request, with Gson mapping the JSON field live_event
 * onto a LiveEventObject.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventResponse
import com.sendbird.live.internal.model.LiveEventObject

internal class UpdateLiveEventResponse(
    @SerializedName("live_event")
    val liveEventObject: LiveEventObject
) : LiveEventResponse()
