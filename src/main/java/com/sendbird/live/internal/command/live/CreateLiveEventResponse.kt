/*
 * Holds the created live event, mapped by Gson from the reply's live_event key into a
 * LiveEventObject.
 */
package com.sendbird.live.internal.command.live

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.command.LiveEventResponse
import com.sendbird.live.internal.model.LiveEventObject

internal class CreateLiveEventResponse(
    @SerializedName("live_event") val liveEventObject: LiveEventObject,
) : LiveEventResponse()
