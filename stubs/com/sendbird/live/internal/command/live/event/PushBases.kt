// Stand-in for Sendbird Live's pushed-event base types (not served): the shapes the SDK copy's
// events extend.
package com.sendbird.live.internal.command.live.event

import com.sendbird.live.internal.command.LiveEventPushCommand
import com.sendbird.live.internal.model.HostObject
import com.sendbird.live.internal.model.LiveEventObject

internal abstract class HostPushCommand : LiveEventPushCommand() {
    abstract val host: HostObject
}

internal abstract class LiveEventStatePushCommand : LiveEventPushCommand() {
    abstract val liveEvent: LiveEventObject
}

internal abstract class ParticipantPushCommand : LiveEventPushCommand() {
    abstract val participantCount: Int
    abstract val peakParticipantCount: Int
    abstract val cumulativeParticipantCount: Int
}

/** A pushed change of the socket's registration for a live event. */
internal abstract class WebSocketPushCommand : LiveEventPushCommand()

/** The service no longer sends this live event's events to the socket. */
internal class WebsocketUnregisteredPushCommand : WebSocketPushCommand()
