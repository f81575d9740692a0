/*
 * Sends a mute request for one user in an offline room, with the room and target user ids in a
 * path joined to the bookmark item's URL. fetchPrivateMessage runs through
 * CoroutineRunner.execute; success calls onSuccess and an ApiError posts its error type to the
 * view model's errors.
 */
package app.circle.pm

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun muteUser(
    user: CirclePrivateMessageItem,
    item: BookMarkViewItem,
    roomId: String,
    onSuccess: () -> Unit,
    viewModel: PrivateMessageViewModel
) {
    // A missing user or id becomes an empty string, so the path then reads users//mute.
    val targetUserId = user.user?.id.orEmpty()
    val url = AppUtils.joinUrl(
        item.url,
        "/svc/live-streaming/mapi/v1/circles/$roomId/offline-rooms/users/$targetUserId/mute"
    )

    when (val result = CoroutineRunner.execute { fetchPrivateMessage(url) }) {
        is ApiSuccess -> onSuccess.invoke()
        is ApiError -> viewModel.errors.postValue(ErrorViewModel.errorTypeOf(result.error))
        else -> {}
    }
}
