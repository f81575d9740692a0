/*
 * Fetches one host message of a circle's offline room and reports the outcome to
 * PrivateMessageViewModel. The URL joins the bookmark's base URL with the circle and message path,
 * and the call runs through CoroutineRunner.execute. Either result is handed to roomLiveData as a
 * pair whose first element is the room code.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.drm.dummy.ApiClientHolder

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

class FetchOfflineMessagesJob(
    private val item: BookMarkViewItem,
    private val circleId: String,
    private val messageId: String,
    private val viewModel: PrivateMessageViewModel,
    private val roomCode: String?,
    private val sessionId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = AppUtils.joinUrl( item.url ,
            "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/hosts/messages/$messageId")
        when (val response = CoroutineRunner.execute { ApiClientHolder.getApiService().bgPrivateMessage(url, roomCode ?: "", sessionId, false, 30) }) {
            is ApiSuccess -> {
                viewModel.roomLiveData.h(
                    Pair(
                        roomCode,
                        response.data
                    )
                )
            }
            is ApiError -> {
                // On failure, the pair still names the room but carries null data, and the error
                // type is also set on errors.
                viewModel.roomLiveData.h(Pair(roomCode, null))
                viewModel.errors.value = ErrorViewModel.errorTypeOf(response.error)
            }
        }
    }

}
