/*
 * Builds the bookmark item that observers receive. It starts from the given item, swaps in the
 * stored copy when a stageId is present, then overwrites the notification and routing fields and
 * posts the result.
 */
package app.home

import app.drm.dummy.ApiUrls
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Resolves the bookmark, applies the notification fields and posts it with the flag and extra.
internal class BookMarkOpener(
    private val item: BookMarkViewItem,
    private val directUrl: String?,
    private val notificationEventType: String?,
    private val notificationPushId: String?,
    private val circleId: String?,
    private val roomId: String?,
    private val viewModel: BookMarkViewModel,
    private val notifyUser: Boolean,
    private val extra: String?,
) {
    suspend fun run() {
        val holder = Ref.ObjectRef<BookMarkViewItem>()
        holder.element = item
        val url = item.url
        url.startsWith(ApiUrls.baseUrl, false)
        item.stageId?.let {
            // The lookup runs on IO; if the DAO is null or finds nothing, holder keeps the
            // original item.
            withContext(Dispatchers.IO) { BookMarkLookup(viewModel, item, holder).run() }
        }
        val viewItem = holder.element
        viewItem.directUrl = directUrl
        viewItem.notificationEventType = notificationEventType
        viewItem.notificationPushId = notificationPushId
        viewItem.circleId = circleId
        viewItem.roomId = roomId
        // postValue works from any thread; the Triple carries the item, the notify flag and extra.
        viewModel.errorMessage.postValue(Triple(viewItem, notifyUser, extra))
    }
}
