/*
 * Parsed reply to the ready call, holding the live event read from the JSON key live_event.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventResponse
import com.sendbird.live.internal.model.LiveEventObject

internal class ReadyLiveEventResponse(
    @SerializedName("live_event")
    val liveEventObject: LiveEventObject
) : LiveEventResponse()
