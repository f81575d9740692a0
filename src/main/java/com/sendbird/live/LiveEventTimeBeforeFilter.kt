/*
 * Keeps push commands whose timeMillis is strictly before the cutoff: with a cutoff of 1000, a
 * command at 999 passes and one at 1000 does not.
 */
package com.sendbird.live

import com.sendbird.live.internal.command.LiveEventPushCommand
import kotlin.jvm.internal.Lambda

internal class  LiveEventTimeBeforeFilter(private val timeMillis: Long) : Lambda<Boolean>(1), (LiveEventPushCommand) -> Boolean {
    override fun invoke(command: LiveEventPushCommand): Boolean = command.timeMillis < timeMillis
}
