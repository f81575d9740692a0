/*
 * Completes a load-previous request with the same flow as the next-side loader, reading the error
 * and load result from atomic references only at invocation time.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.BaseMessagesHandler
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

internal class LoadPreviousResult(
    private val errorRef: AtomicReference<SendbirdException?>,
    private val collection: BaseMessageCollection,
    private val handler: BaseMessagesHandler?,
    private val loadResult: AtomicReference<LoadResult>
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        // A non-null error skips every collection notice; only the handler hears of it, with null
        // messages.
        this@LoadPreviousResult.errorRef.get().let { e ->
            if (e == null) {
                // Order on success: data-set change, then handler messages, then the sent-message
                // update; a null handler skips only its own callback.
                this@LoadPreviousResult.collection.notifyDataSetChanged()
                this@LoadPreviousResult.handler?.onResult(this@LoadPreviousResult.loadResult.get().messages, null)
                val upsertToSentMessages = this@LoadPreviousResult.loadResult.get().upsertToSentMessages
                // An empty upsert list sends no update notice.
                if (upsertToSentMessages.isNotEmpty()) {
                    this@LoadPreviousResult.collection.notifyMessagesUpdated(
                        CollectionEventSource.EVENT_MESSAGE_SENT, upsertToSentMessages
                    )
                }
            } else {
                this@LoadPreviousResult.handler?.onResult(null, e)
            }
        }
    }
}
