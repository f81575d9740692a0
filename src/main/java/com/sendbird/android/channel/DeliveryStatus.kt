/*
 * Holds a member paired with a timestamp, compared by both fields.
 */
package com.sendbird.android.channel

import com.sendbird.android.user.Member

internal data class DeliveryStatus(
    val member: Member,
    val timestamp: Long
)
