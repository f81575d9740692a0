/*
 * Tracks the host's alive requests through a retry counter shared in a Ref.IntRef, so the
 * scheduler and each callback run see the same count. A success resets it to zero. A failure
 * increments it. When three failures are already counted, the host is removed, the event is exited
 * and each registered listener receives onExited with the exception for code 2800400.
 */
package com.sendbird.live

import kotlin.jvm.internal.Ref

import com.sendbird.live.internal.command.live.AliveHostResponse
import com.sendbird.live.internal.util.Response
import com.sendbird.webrtc.SendbirdException

internal class LiveEventAliveHostCallback(
    private val retryCounter: Ref.IntRef,
    private val liveEvent: LiveEvent,
    private val liveUserId: String
) : Function1<Response<AliveHostResponse>, Unit> {
    override fun invoke(response: Response<AliveHostResponse>) {
        if (response is Response.Success) {
            retryCounter.element = 0
        } else if (response is Response.Failure) {
            // After repeated failed alive requests, leave the event and notify listeners
            if (retryCounter.element >= 3) {
                liveEvent.removeHost(liveUserId)
                liveEvent.currentLiveEventUser = null
                liveEvent.internalExitLiveEvent(null)
                for (t in liveEvent.liveEventListeners.values) {
                    t.onExited(liveEvent, SendbirdException.getSendBirdException(2800400))
                }
            }
            retryCounter.element++
        }
    }
}
