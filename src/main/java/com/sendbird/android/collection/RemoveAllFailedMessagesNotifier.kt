/*
 * Callable that reports a failed removal of all failed messages by passing the stored exception to
 * a completion handler.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.CompletionHandler

private class RemoveAllFailedMessagesNotifier(
    private val se: SendbirdException
) : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(se)
    }
}
