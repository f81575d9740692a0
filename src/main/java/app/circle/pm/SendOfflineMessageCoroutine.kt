/*
 * Posts a private message to a circle's offline room, to the hosts or the participants side as
 * isHostRoom chooses, and publishes the reply through the view model. The request runs through
 * CoroutineRunner.execute, which yields ApiSuccess or ApiError. Each outcome posts messageList
 * paired with userId, clears isSending and reports true or false to onResult.
 */
package app.circle.pm

import app.callback.BooleanCallback
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun sendOfflineMessage(isHostRoom: Boolean, bookmark: BookMarkViewItem, circleId : String?, viewModel: PrivateMessageViewModel, userId: String, onResult: BooleanCallback?, msg: String, sessionId: String?) {
    val roomType = if (isHostRoom) { "hosts" } else { "participants" }
    // circleId is inserted as it is, so a null becomes the text "null" in the path.
    val path = "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/$roomType/messages"
    val url = AppUtils.joinUrl(bookmark.url, path)

    // A null sessionId is sent as an empty string.
    when (val result = CoroutineRunner.execute(remoteCallCoroutine(url, userId, msg, sessionId ?: ""))) {
        is ApiSuccess -> {
            val items = result.data?.items
            // Sorts oldest first by writtenAt. Lists of zero or one item need no sort.
            if (items != null && items.size > 1) {
                items.sortWith(compareBy { it.writtenAt })
            }
            // Both outcomes clear the sending flag. The error path posts a null payload so
            // observers reset.
            viewModel.messageList.postValue(Pair(result.data, userId))
            viewModel.isSending.postValue(false)
            onResult?.invoke(true)
        }
        is ApiError -> {
            viewModel.messageList.postValue(Pair(null, userId))
            viewModel.isSending.postValue(false)
            // The numeric error code is mapped to an error type for observers.
            viewModel.errors.postValue(ErrorViewModel.errorTypeOf(result.code))
            onResult?.invoke(false)
        }
    }
}
