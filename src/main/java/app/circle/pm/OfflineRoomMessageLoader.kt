package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

/**
 * Purpose:
 *  Loads a page of an offline room's messages around the pivot id (null: the newest page) and
 *  publishes it on the chat view model as (response, pivot id): ASC pages on newerMessageList,
 *  the others on messageList. A callback, when given, gets the response instead.
 */
class OfflineRoomMessageLoader(
    private val isHost: Boolean,
    private val bookmarkItem: BookMarkViewItem,
    private val circleId: String,
    private val chatViewModel: PrivateMessageViewModel,
    private val liveCircleItemId: String?,
    private val totalDataPath: String,
    private val before: String,
    private val callback: ((Any?) -> Any?)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Hosts and participants read the same room's messages from different path segments.
        val normalizedRole = if (isHost) "hosts" else "participants"
        val path = "/svc/live-streaming/mapi/v1/circles/${circleId}/offline-rooms/${normalizedRole}/messages"
        val fullUrl = AppUtils.joinUrl(bookmarkItem.url, path)
        val result = CoroutineRunner.safeApiCall(
            SendRequestJob(fullUrl, liveCircleItemId ?: "", totalDataPath, before)
        )

        // On error the page is still posted, with a null response, and the error type goes to the
        // errors stream. Any other result posts nothing.
        val target = if (totalDataPath == "ASC") chatViewModel.newerMessageList else chatViewModel.messageList
        if (result is ApiSuccess) {
            if (callback != null) callback.invoke(result.data)
            else target.postValue(Pair(result.data, liveCircleItemId))
        } else if (result is ApiError) {
            if (callback != null) callback.invoke(null)
            else target.postValue(Pair(null, liveCircleItemId))
            chatViewModel.errors.postValue(
                ErrorViewModel.errorTypeOf(result.error)
            )
        }
    }
}
