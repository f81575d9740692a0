/*
 * Adds live-event identity to the shared stats report. These fields start as null and are set by
 * updateLiveEventData, so toJson called before that passes nulls for them.
 */
package com.sendbird.live.internal.model

import com.sendbird.live.LiveEventRole
import com.sendbird.live.internal.util.addNullable
import org.webrtc.RTCStats

internal class LiveEventCommonStat(stats: Map<String, RTCStats>) : CommonStat(stats) {
    var liveEventId: String? = null
    var userId: String? = null
    var liveEventUserId: String? = null
    var attachedTo: String? = null
    var role: LiveEventRole? = null

    /**
     * Extends the base JSON with the live-event keys, writing role as its value property.
     */
    override fun toJson() = super.toJson().also { json ->
        json.addNullable("live_event_id", liveEventId)
        json.addNullable("user_id", userId)
        json.addNullable("attached_to", attachedTo)
        json.addNullable("live_event_user_id", liveEventUserId)
        json.addNullable("role", role?.value)
    }

    /**
     * Overwrites all five fields together, so a null argument clears any earlier value.
     */
    internal fun updateLiveEventData(liveEventId: String?, userId: String?, liveEventUserId: String?, attachedTo: String?, role: LiveEventRole?) {
        this.liveEventId = liveEventId
        this.userId = userId
        this.liveEventUserId = liveEventUserId
        this.attachedTo = attachedTo
        this.role = role
    }
}
