/*
 * Push payload for updated live event info, carrying the event's state as read from the live_event
 * JSON field.
 */
package com.sendbird.live.internal.command.live.event

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.model.LiveEventObject

internal class LiveEventInfoUpdatedPushCommand(
    @SerializedName("live_event")
    override val liveEvent: LiveEventObject
) : LiveEventStatePushCommand()
