package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName as b_2
import com.sendbird.live.internal.command.LiveEventResponse
import com.sendbird.live.internal.model.LiveEventObject

/**
 * Wraps the live event found under the "live_event" key of the reply.
 */
internal class GetLiveEventResponse(
    @b_2("live_event") val liveEventObject: LiveEventObject
) : LiveEventResponse()
