// Stand-in for Sendbird Live's LiveEventUser (not served): someone taking part in a live event,
// a host or a participant.
package com.sendbird.live.internal.model

interface LiveEventUser {
    val liveEventUserId: String
}
