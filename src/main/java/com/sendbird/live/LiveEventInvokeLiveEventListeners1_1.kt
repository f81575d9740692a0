/*
 * Wraps an action so that invoking this with a LiveEventListener simply runs that action on it.
 */
package com.sendbird.live

private class LiveEventInvokeLiveEventListeners1_1(private val action: (LiveEventListener) -> Unit) : (LiveEventListener) -> Unit {
    override fun invoke(it: LiveEventListener) = action(it)
}
