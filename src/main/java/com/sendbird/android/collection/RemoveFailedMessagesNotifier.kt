/*
 * Callable that reports a failure to a remove-failed-messages handler, passing a null first result
 * together with the stored exception.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.RemoveFailedMessagesHandler

private class RemoveFailedMessagesNotifier(
    private val se: SendbirdException
) : (RemoveFailedMessagesHandler) -> Unit {
    override fun invoke(it: RemoveFailedMessagesHandler) {
        it.onResult(null, se)
    }
}
