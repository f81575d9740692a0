/*
 * Handles each participant alive response against a shared retry counter: a success resets it to
 * zero and a failure increments it. Once three failures are already counted, the current user is
 * cleared, the event is exited and listeners receive onExited with code 2800400.
 */
package com.sendbird.live

import com.sendbird.live.internal.command.live.AliveParticipantResponse
import com.sendbird.live.internal.util.Response
import com.sendbird.webrtc.SendbirdException
import kotlin.jvm.internal.Ref

internal class LiveEventAliveParticipantCallback(
    private val retryCounter: Ref.IntRef,
    private val liveEvent: LiveEvent
) : Function1<Response<AliveParticipantResponse>, Unit> {
    override fun invoke(response: Response<AliveParticipantResponse>) {
        if (response is Response.Success) {
            retryCounter.element = 0
        } else if (response is Response.Failure) {
            // After repeated failed alive requests, leave the event and notify listeners
            if (retryCounter.element >= 3) {
                liveEvent.currentLiveEventUser = null
                liveEvent.internalExitLiveEvent(null)
                for (t in liveEvent.liveEventListeners.values) {
                    t.onExited(liveEvent, SendbirdException.getSendBirdException(2800400))
                }
            }
            // The increment runs after the check, so the counts 0, 1 and 2 pass; only the fourth
            // consecutive failure reaches 3.
            retryCounter.element++
        }
    }
}
