/*
 * Predicate that accepts a group channel when it is public.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.GroupChannel

private val IsPublicChannelFilter: (GroupChannel) -> Boolean = { it.isPublic }
