/*
 * Wraps a HostObject in a serializable view of one host in a live event that callers can read but
 * not change. Every property is copied from the HostObject at construction, and update overwrites
 * all of them from a newer one, so callers keep the same Host instance across changes. Duration is
 * worked out on each read rather than stored.
 */
package com.sendbird.live

import com.sendbird.live.internal.model.HostObject
import com.sendbird.live.internal.model.LiveEventUser
import com.sendbird.live.internal.model.RTMPStreamData
import com.sendbird.live.internal.util.getDuration
import java.io.Serializable

class Host internal constructor(hostObject: HostObject) : Serializable, LiveEventUser {
    /**
     * Setters are private, so only update changes these values after construction.
     */
    var hostId: String = hostObject.hostId
        private set
    var userId: String = hostObject.user.userId
        private set
    var nickname: String? = hostObject.user.nickname
        private set
    var profileURL: String? = hostObject.user.profileURL
        private set
    var enteredAt: Long? = hostObject.enteredAt
        private set
    var connectedAt: Long? = hostObject.connectedAt
        private set
    var disconnectedAt: Long? = hostObject.disconnectedAt
        private set
    var exitedAt: Long? = hostObject.exitedAt
        private set
    var state: HostState? = hostObject.state
        private set
    var liveEventId: String? = hostObject.liveEventId
        private set
    var isAudioOn: Boolean = hostObject.isAudioOn
        private set
    var isVideoOn: Boolean = hostObject.isVideoOn
        private set
    var streamType: StreamType? = hostObject.streamType
        private set
    var rtmpStream: RTMPStreamData? = hostObject.rtmpStream
        private set

    /**
     * Identifies the host by hostId, not by the user's userId.
     */
    override val liveEventUserId: String get() = hostId

    val duration: Long get() = getDuration(enteredAt, exitedAt)

    /**
     * Copies every field unconditionally, so a null in the new HostObject clears the old value
     * rather than keeping it.
     */
    internal fun update(hostObject: HostObject) {
        hostId = hostObject.hostId
        userId = hostObject.user.userId
        nickname = hostObject.user.nickname
        profileURL = hostObject.user.profileURL
        enteredAt = hostObject.enteredAt
        connectedAt = hostObject.connectedAt
        disconnectedAt = hostObject.disconnectedAt
        exitedAt = hostObject.exitedAt
        state = hostObject.state
        liveEventId = hostObject.liveEventId
        isAudioOn = hostObject.isAudioOn
        isVideoOn = hostObject.isVideoOn
        streamType = hostObject.streamType
        rtmpStream = hostObject.rtmpStream
    }
}
