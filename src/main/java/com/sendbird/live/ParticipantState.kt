package com.sendbird.live

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each state maps to its lower-case JSON name through the annotation.
 */
enum class ParticipantState {
    /** States enter which represents participants enter a Live Event.  */
    @JsonName("entered") ENTERED,
    /** States exit which represents participants exit a Live Event.  */
    @JsonName("exited") EXITED
}
