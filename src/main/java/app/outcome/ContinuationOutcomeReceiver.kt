/*
 * Adapts an Android OutcomeReceiver to a coroutine. Whichever of onResult or onError arrives first
 * resumes the continuation with a success or a failure, and the inherited AtomicBoolean drops
 * every later callback.
 */
package app.outcome

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation as Continuation2
import kotlinx.coroutines.CancellableContinuation as CancellableContinuationImpl
import java.util.concurrent.atomic.AtomicBoolean

class ContinuationOutcomeReceiver(
    continuation: CancellableContinuationImpl<Any?>,
) : AtomicBoolean(false), OutcomeReceiver<Any?, Throwable> {

    val continuation: Continuation2<Any?> = continuation

    override fun onError(error: Throwable) {
        // compareAndSet flips false to true exactly once, which prevents a second resume; resuming
        // a continuation twice throws.
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun onResult(result: Any?) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")"
}
