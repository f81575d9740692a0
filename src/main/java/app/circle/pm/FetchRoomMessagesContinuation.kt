package app.circle.pm

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

/**
 * Loads one room's messages. isReply picks the host-side path over the participant-side one.
 */
suspend fun fetchRoomMessages(
    isReply: Boolean,
    item: BookMarkViewItem,
    roomId: String,
    creatorId: String,
    onSuccess: ((Any?, Any?) -> Unit)?,
    viewModel: PrivateMessageViewModel
) {
    val pathType = if (isReply) "hosts" else "participants"
    val url = AppUtils.joinUrl(
        item.url,
        "/svc/live-streaming/mapi/v1/circles/$roomId/offline-rooms/rooms/$creatorId/$pathType/messages"
    )

    // On success, onSuccess receives (data, null). On ApiError it receives (null, message) after
    // the error has been posted. Any other result is ignored.
    when (val result = CoroutineRunner.execute(PrivateRequestLoader(url))) {
        is ApiSuccess -> onSuccess?.invoke(result.data, null)
        is ApiError -> {
            viewModel.errorLiveData.h(ErrorViewModel.errorTypeOf(result.error))
            onSuccess?.invoke(null, result.message)
        }
        else -> {}
    }
}
