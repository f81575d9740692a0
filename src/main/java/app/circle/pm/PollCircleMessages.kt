package app.circle.pm

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import app.network.CoroutineRunner

suspend fun pollCircleMessages(
    isHost: Boolean,
    it: BookMarkViewItem,
    circleId: String,
    viewModel: PrivateMessageViewModel,
    userId: String,
    roomId: String) {

    // Hosts and participants poll different paths. For example, circle c1 as host polls
    // .../circles/c1/offline-rooms/hosts/messages/polling.
    val type = if (isHost) "hosts" else "participants"
    val url = AppUtils.joinUrl(it.url, "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/$type/messages/polling")

    // Errors are logged and mapped to an error type. Any other result is dropped.
    when (val result = CoroutineRunner.runSuspend({ fetchPollingMessages(url, userId, roomId) })) {
        is ApiSuccess -> viewModel.toastLiveData.h(result.data)
        is ApiError -> {
            AppUtils.log(result.message, "sam")
            viewModel.errorTypeLiveData.h(ErrorViewModel.errorTypeOf(result.code))
        }
        else -> return
    }
}
