/*
 * Answers initialization on a disposed collection by failing the cache callback first, then the
 * API callback, each with null messages and code 800600.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.MessageCollectionInitHandler
import kotlin.jvm.internal.Lambda

internal object InitializeDisposed : Lambda<Unit>(1), (MessageCollectionInitHandler) -> Unit {
    override fun invoke(it: MessageCollectionInitHandler) {
        it.onCacheResult(null, SendbirdException("Collection has been disposed.", 800600))
        it.onApiResult(null, SendbirdException("Collection has been disposed.", 800600))
    }
}
