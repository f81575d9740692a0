/*
 * Completes the server side of initialization; the error and load result are read from atomic
 * references only when this runs, so they hold whatever the loading work stored before dispatch.
 */
package com.sendbird.android.collection

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.MessageCollectionInitHandler
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

internal class InitializeApiResult(
    private val apiError: AtomicReference<SendbirdException?>,
    private val collection: BaseMessageCollection,
    private val handler: MessageCollectionInitHandler?,
    private val apiLoadResult: AtomicReference<LoadResult>
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        // A non-null error wins: no data-set or update notice is sent, and the handler gets only
        // null messages with that error.
        this@InitializeApiResult.apiError.get().let { e ->
            if (e == null) {
                // Order on success: data-set change, then the handler's messages, then the
                // sent-message update; a null handler skips only its own callback.
                this@InitializeApiResult.collection.notifyDataSetChanged()
                this@InitializeApiResult.handler?.onApiResult(
                    this@InitializeApiResult.apiLoadResult.get().messages, null
                )
                val upsertToSentMessages =
                    this@InitializeApiResult.apiLoadResult.get().upsertToSentMessages
                // An empty upsert list sends no update notice at all.
                if (upsertToSentMessages.isNotEmpty()) {
                    this@InitializeApiResult.collection.notifyMessagesUpdated(
                        CollectionEventSource.EVENT_MESSAGE_SENT, upsertToSentMessages
                    )
                }
            } else {
                this@InitializeApiResult.handler?.onApiResult(null, e)
            }
        }
    }
}
