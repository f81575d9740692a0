/*
 * Completes the cache side of initialization; the cache error is read from its atomic reference
 * when this runs, and the handler, when present, gets messages or the error, never both.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.MessageCollectionInitHandler
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

internal class InitializeCacheResult(
    private val cacheError: AtomicReference<SendbirdException?>,
    private val collection: BaseMessageCollection,
    private val handler: MessageCollectionInitHandler?
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        this@InitializeCacheResult.cacheError.get().let { e ->
            if (e == null) {
                // Passes true to notifyDataSetChanged, unlike the no-argument call made for API
                // and load results.
                this@InitializeCacheResult.collection.notifyDataSetChanged(true)
                // Messages come from the collection's cachedMessages at this moment through
                // copyToList, not from a stored load result.
                this@InitializeCacheResult.handler?.onCacheResult(
                    this@InitializeCacheResult.collection.cachedMessages.copyToList(), null
                )
            } else {
                this@InitializeCacheResult.handler?.onCacheResult(null, e)
            }
        }
    }
}
