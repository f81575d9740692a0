/*
 * Sends each command to every registered listener in registration order. Dispatch holds the lock
 * on the listener list, so listeners run while it is locked.
 */
package com.sendbird.webrtc.internal.client

import com.sendbird.webrtc.internal.command.Command

internal class EventDispatcher {

    private val listeners: MutableList<(Command) -> Unit> = mutableListOf()

    internal fun dispatch(command: Command) {
        synchronized(listeners) {
            for (listener in listeners) {
                listener.invoke(command)
            }
        }
    }

    internal fun listen(listener: (Command) -> Unit) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }
}
