/*
 * Runs one polling request for private messages in an offline room and posts the outcome to the
 * view model. The role chooses hosts or participants as the path segment. Success data goes to
 * toastLiveData; an API error is logged and mapped to an error type on errors; any other result is
 * dropped.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import app.network.CoroutineRunner

class PollCircleMessages(
    private val isHost: Boolean,
    private val it: BookMarkViewItem,
    private val circleId: String,
    private val viewModel: PrivateMessageViewModel,
    private val userId: String?,
    private val roomId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val type = if (isHost) "hosts" else "participants"
        val url = AppUtils.joinUrl(it.url, "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/$type/messages/polling")

        // A null userId is sent as an empty string.
        when (val result = CoroutineRunner.runSuspend({ fetchPollingMessages(url, userId ?: "", roomId) })) {
            is ApiSuccess -> viewModel.toastLiveData.postValue(result.data)
            is ApiError -> {
                AppUtils.log(result.message, "sam")
                viewModel.errors.postValue(ErrorViewModel.errorTypeOf(result.code))
            }
            else -> return
        }
    }
}
