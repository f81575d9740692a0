/*
 * Holds the LiveEventObject the server returns under live_event when a live event is deleted.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventResponse
import com.sendbird.live.internal.model.LiveEventObject

internal class DeleteLiveEventResponse(
    @SerializedName("live_event") val liveEventObject: LiveEventObject,
) : LiveEventResponse()
