package com.sendbird.live

/**
 * A class with participants' counting information in a live event.
 */
data class ParticipantCountInfo(
    /** The number of current participants in a live event.  */
    var participantCount: Int = 0,
    /** The maximum number of simultaneous participants in a live event.  */
    var peakParticipantCount: Int = 0,
    /** The total number of participants in a live event (Including participants who left).  */
    var cumulativeParticipantCount: Int = 0
)
