/*
 * Answers a repeated initialization by failing both handler callbacks, so a caller waiting on
 * either one still gets a reply.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.MessageCollectionInitHandler
import kotlin.jvm.internal.Lambda

internal class InitializeAlreadyInitialized(
    private val collection: BaseMessageCollection
) : Lambda<Unit>(1), (MessageCollectionInitHandler) -> Unit {
    override fun invoke(it: MessageCollectionInitHandler) {
        // onCacheResult is called before onApiResult; each gets null messages and its own new
        // exception built from the collection's className and code 800100.
        it.onCacheResult(
            null,
            SendbirdException(
                this@InitializeAlreadyInitialized.collection.className + " is already initialized.",
                800100
            )
        )
        it.onApiResult(
            null,
            SendbirdException(
                this@InitializeAlreadyInitialized.collection.className + " is already initialized.",
                800100
            )
        )
    }
}
