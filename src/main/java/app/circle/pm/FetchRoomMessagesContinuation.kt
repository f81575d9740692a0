/*
 * Loads one offline room's messages as a suspending function object: invoking it joins a path
 * built from roomId, creatorId and an isReply-picked segment onto the bookmark item's URL, then
 * runs loadPrivateRequest through CoroutineRunner.execute. On success onSuccess gets (data, null);
 * on ApiError the error type is posted to the view model first, then onSuccess gets (null,
 * message).
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

class FetchRoomMessagesContinuation(
    private val isReply: Boolean,
    private val item: BookMarkViewItem,
    private val roomId: String,
    private val creatorId: String,
    private val onSuccess: ((Any?, Any?) -> Unit)?,
    private val viewModel: PrivateMessageViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // isReply true picks hosts and false picks participants, so room r1, creator c1 and false
        // give .../circles/r1/offline-rooms/rooms/c1/participants/messages.
        val pathType = if (isReply) "hosts" else "participants"
        val url = AppUtils.joinUrl(
            item.url,
            "/svc/live-streaming/mapi/v1/circles/$roomId/offline-rooms/rooms/$creatorId/$pathType/messages"
        )

        // A result that is neither ApiSuccess nor ApiError is ignored, so onSuccess is not called
        // at all.
        when (val result = CoroutineRunner.execute { loadPrivateRequest(url) }) {
            is ApiSuccess -> onSuccess?.invoke(result.data, null)
            is ApiError -> {
                viewModel.errors.postValue(ErrorViewModel.errorTypeOf(result.error))
                onSuccess?.invoke(null, result.message)
            }
            else -> {}
        }
    }
}
