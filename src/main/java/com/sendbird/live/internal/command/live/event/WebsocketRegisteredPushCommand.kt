/*
 * Push payload for a websocket registration, carrying the live event from the live_event field as
 * its own property rather than as an override.
 */
package com.sendbird.live.internal.command.live.event

import com.google.gson.annotations.SerializedName
import com.sendbird.live.internal.model.LiveEventObject

internal class WebsocketRegisteredPushCommand(
    @SerializedName("live_event")
    val liveEvent: LiveEventObject
) : WebSocketPushCommand()
