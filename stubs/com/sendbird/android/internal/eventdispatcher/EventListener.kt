// Stand-in for Sendbird Chat's internal event listener (not served).
package com.sendbird.android.internal.eventdispatcher

import com.sendbird.android.internal.network.commands.Command

interface EventListener {
    fun onEvent(command: Command, completionHandler: () -> Unit)
}
