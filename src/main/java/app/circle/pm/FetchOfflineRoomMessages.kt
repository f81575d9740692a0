package app.circle.pm

import app.network.safeApiCall
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils

suspend fun fetchOfflineRoomMessages(
    hostsMode: Boolean, item: BookMarkViewItem, circleId: String,
    roomId: String,
    itemId: String,

    viewModel: PrivateMessageViewModel,

) {
    // hostsMode picks the "hosts" path segment, otherwise "participants".
    val kind =
        if (hostsMode) "hosts"
        else "participants"
    val url: String = AppUtils.joinUrl(
        item.url,
        "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/$kind/messages/$roomId/circle-items/$itemId"
    )

    // Nothing is returned. Success posts the item (a CircleHistoryItem) to unreadCountLiveData,
    // and failure posts an error type built from the result code to errorLiveData.
    when (val result = safeApiCall { ApiClientHolder.getApiService().getCircleHistoryItem(url, "") }) {
        is ApiSuccess -> {
            viewModel.unreadCountLiveData.h(result.data)
        }

        is ApiError -> {
            viewModel.errorLiveData.h(ErrorViewModel.errorTypeOf(result.code))
        }
    }
}
