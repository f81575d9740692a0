package com.elrivan.bstage.browser.ui.circle.data

import androidx.annotation.Keep
import com.google.firebase.Timestamp

/**
 * A room's sync document as the finish screen reads it: how many took part, how many messages
 * were sent, when the room was created and since when its live has been running. Defaults give
 * the no-argument constructor the document mapper needs.
 */
@Keep
data class ChatRoom(
    val participantCount: Long? = null,
    val messageCount: Long? = null,
    val createTime: Timestamp? = null,
    val activeTime: Timestamp? = null,
)
