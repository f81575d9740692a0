/*
 * Callable that reports success to a completion handler by passing a null error.
 */
package com.sendbird.android.collection

import com.sendbird.android.handler.CompletionHandler

private val RemoveAllFailedMessagesSuccessNotifier: (CompletionHandler) -> Unit = { it.onResult(null) }
