package app.circle.pm

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

/**
 * Purpose:
 *  Loads the message list of an offline room and publishes the result on the chat view model.
 */
suspend fun loadOfflineRoomMessages(
    isHost: Boolean,
    bookmarkItem: BookMarkViewItem,
    circleId: String,
    chatViewModel: PrivateMessageViewModel,
    liveCircleItemId: String,
    totalDataPath: String,
    before: String
) {
    // Hosts and participants read the same room's messages from different path segments.
    val normalizedRole = if (isHost) "hosts" else "participants"
    val path = "/svc/live-streaming/mapi/v1/circles/${circleId}/offline-rooms/${normalizedRole}/messages"
    val fullUrl = AppUtils.joinUrl(bookmarkItem.url, path)
    val result = CoroutineRunner.safeApiCall(
        SendRequestJob(
            urlOrApi = fullUrl,
            uid = liveCircleItemId,
            path = totalDataPath,
            before = before
        )
    )

    // On error the room is still posted under the same id, with null data, and the error type goes
    // to the messages stream. Any other result posts nothing.
    if (result is ApiSuccess) {
        chatViewModel.roomLiveData.postValue(Pair(liveCircleItemId, result.data))
    } else if (result is ApiError) {
        chatViewModel.roomLiveData.postValue(Pair(liveCircleItemId, null))
        chatViewModel.messagesLiveData.postValue(
            ErrorViewModel.errorTypeOf(result.error)
        )
    }
}
