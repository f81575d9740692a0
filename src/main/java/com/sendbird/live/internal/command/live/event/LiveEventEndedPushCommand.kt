/*
 * Push payload for a live event that has ended, carrying the event's state as read from the
 * live_event JSON field.
 */
package com.sendbird.live.internal.command.live.event

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.model.LiveEventObject

internal class LiveEventEndedPushCommand(
    @SerializedName("live_event")
    override val liveEvent: LiveEventObject
) : LiveEventStatePushCommand()
