/*
 * Requests the circle items of one offline-room message and reports the outcome to a
 * PrivateMessageViewModel. send builds the endpoint from the circle id, the caller's role and the
 * message id, and joins it to the bookmark's base URL. It runs the request through
 * CoroutineRunner.safeApiCall and hands the result to themeLiveData paired with key.
 */
package app.circle.pm

import app.network.CoroutineRunner
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.ui.ErrorViewModel
import app.util.AppUtils
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess

class CircleMessageSender(
    private val viewModel: PrivateMessageViewModel,
    private val bookMarkViewItem: BookMarkViewItem,
    private val circleId: String,
    private val itemId: String,
    private val key: String,
    private val isHost: Boolean,
) {
    suspend fun send() {
        val participantType = if (isHost) "hosts" else "participants"
        val baseUrl = bookMarkViewItem.url
        val endpoint = buildString {
            append("/svc/live-streaming/mapi/v1/circles/")
            append(circleId)
            append("/offline-rooms/")
            append(participantType)
            append("/messages/")
            append(itemId)
            append("/circle-items")
        }
        val url = AppUtils.joinUrl(baseUrl, endpoint)
        val result = CoroutineRunner.safeApiCall(FetchRequestData(url, key))
        if (result is ApiSuccess) {
            viewModel.themeLiveData.h(Pair(key, result.data))
        } else if (result is ApiError) {
            // On failure the key is still reported with null data, and only then does the error
            // type go to errorLiveData.
            viewModel.themeLiveData.h(Pair(key, null))
            viewModel.errorLiveData.h(ErrorViewModel.errorTypeOf(result.error))
        }
    }
}
