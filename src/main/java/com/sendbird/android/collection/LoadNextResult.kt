/*
 * Completes a load-next request on the collection; the error and load result are read from atomic
 * references only when this runs, so they reflect what the load stored beforehand.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.BaseMessagesHandler
import com.sendbird.android.internal.log.Logger
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

/**
 * Delivers the result of loading the next messages to the handler.
 */
internal class LoadNextResult(
    private val errorRef: AtomicReference<SendbirdException?>,
    private val collection: BaseMessageCollection,
    private val handler: BaseMessagesHandler?,
    private val loadResult: AtomicReference<LoadResult>
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        // An error short-circuits everything: the handler gets null with the error and the
        // collection receives no notice.
        this@LoadNextResult.errorRef.get().let { e ->
            if (e == null) {
                // Order on success: data-set change, then handler messages, then the sent-message
                // update; a null handler skips only its own callback.
                this@LoadNextResult.collection.notifyDataSetChanged()
                this@LoadNextResult.handler?.onResult(this@LoadNextResult.loadResult.get().messages, null)
                val upsertToSentMessages = this@LoadNextResult.loadResult.get().upsertToSentMessages
                // An empty upsert list sends no update notice and writes no log line.
                if (upsertToSentMessages.isNotEmpty()) {
                    Logger.e("notify updated (SENT)")
                    this@LoadNextResult.collection.notifyMessagesUpdated(
                            CollectionEventSource.EVENT_MESSAGE_SENT, upsertToSentMessages
                    )
                }
            } else {
                this@LoadNextResult.handler?.onResult(null, e)
            }
        }
    }
}
