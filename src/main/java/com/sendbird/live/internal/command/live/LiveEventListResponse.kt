/*
 * Parsed page of live events, along with the paging token read from the JSON key next, used to ask
 * for the following page.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventResponse
import com.sendbird.live.internal.model.LiveEventObject

internal class LiveEventListResponse(
    @SerializedName("live_events")
    val liveEventObjects: List<LiveEventObject> = emptyList(),
    @SerializedName("next")
    internal val nextToken: String? = null
) : LiveEventResponse()
