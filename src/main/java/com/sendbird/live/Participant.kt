package com.sendbird.live

import com.sendbird.live.internal.model.LiveEventUser
import com.sendbird.live.internal.model.ParticipantObject
import com.sendbird.live.internal.util.getDuration

import java.io.Serializable

/**
 * Read-only snapshot whose fields are copied from the model once, at construction; later changes
 * to that model are not reflected.
 */
class Participant internal constructor(
    participantObject: ParticipantObject
) : Serializable, LiveEventUser {
    /** A participant ID in a live event.  */
    val participantId: String = participantObject.participantId
    /** A user ID to participate.  */
    val userId: String = participantObject.user.userId
    /** A user nickname to participate.  */
    val nickname: String = participantObject.user.nickname
    /** A url of user's profile image.  */
    val profileURL: String = participantObject.user.profileURL
    /** A timestamp when the participant enters the live event.  */
    val enteredAt: Long? = participantObject.enteredAt
    /** A timestamp when the participant exits the live event.  */
    val exitedAt: Long? = participantObject.exitedAt
    /** A participation state of the user.  */
    val state: ParticipantState = participantObject.state
    /** A live event ID where a user has participated.  */
    val liveEventId: String = participantObject.liveEventId


    /**
     * Computed on every read from the entry and exit timestamps, either of which may be null.
     */
    val duration: Long
        get() = getDuration(enteredAt, exitedAt)


    /**
     * Identifies this participant within a live event by participant ID, not by user ID.
     */
    override val liveEventUserId: String
        get() = participantId
}
