/*
 * Wraps the reply to a live event fetch, reading the live_event JSON field into liveEventObject
 * through Gson.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventResponse
import com.sendbird.live.internal.model.LiveEventObject

internal class GetLiveEventResponse(
    @SerializedName("live_event") val liveEventObject: LiveEventObject
) : LiveEventResponse()
