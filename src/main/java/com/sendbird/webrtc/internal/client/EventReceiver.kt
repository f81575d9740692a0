/*
 * Forwards commands to EventDispatcher. Plain and internal commands pass straight through, while
 * push commands are forwarded only the first time their messageId is seen.
 */
package com.sendbird.webrtc.internal.client

import android.content.Context
import com.sendbird.webrtc.internal.command.Command
import com.sendbird.webrtc.internal.command.InternalCommand
import com.sendbird.webrtc.internal.command.PushCommand

internal class EventReceiver(context: Context, private val eventDispatcher: EventDispatcher) {

    private val deDuplicator = EventDeDuplicator(context)

    internal fun dispatch(command: Command) {
        eventDispatcher.dispatch(command)
    }

    internal fun dispatchInternalCommand(command: InternalCommand) {
        eventDispatcher.dispatch(command)
    }

    internal fun onPushCommandReceived(command: PushCommand) {
        // An empty messageId always passes, because isProcessed returns false for it.
        if (!deDuplicator.isProcessed(command.messageId)) {
            eventDispatcher.dispatch(command)
        }
    }
}
