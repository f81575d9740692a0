/*
 * Fetches the host messages of an offline room and writes the outcome to the view model. The
 * request URL joins the bookmark URL, the circle id and emoticonId. On success the items are
 * sorted newest first before the pair is published; on failure a null pair is published, followed
 * by the error type.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder

import app.network.CoroutineRunner
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.CoroutineScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils

/**
 * Loads the host messages of an offline room and publishes them, paired with
 * [observeFriendCount], on the view model; on failure the pair carries null
 * and the error is published as well.
 */
class OfflineMessageFetcher(
    private val item: BookMarkViewItem,
    private val circleId: String,
    private val emoticonId: String,
    private val viewModel: PrivateMessageViewModel,
    private val observeFriendCount: String?,
    private val conn: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = AppUtils.joinUrl(
            item.url,
            "/svc/live-streaming/mapi/v1/circles/" + circleId + "/offline-rooms/hosts/messages/" + emoticonId
        )
        // A null observeFriendCount is sent as an empty string, but the published pair still
        // carries the original null.
        when (val result = CoroutineRunner.execute { ApiClientHolder.getApiService().bgPrivateMessage(url, observeFriendCount ?: "", conn, false, 30) }) {
            is ApiSuccess<*> -> {
                val response = result.data as CirclePrivateMessageResponse?
                if (response != null) {
                    val items = response.items
                    // Null lists and lists of zero or one item are left alone. The sort works in
                    // place on the same object published below, so writtenAt values 5, 9, 7 reach
                    // observers as 9, 7, 5.
                    if (items != null && items.size > 1) {
                        items.sortWith(compareByDescending { it.writtenAt })
                    }
                }
                viewModel.errorLiveData.value = Pair(observeFriendCount, result.data)
            }
            is ApiError -> {
                viewModel.errorLiveData.value = Pair(observeFriendCount, null)
                viewModel.errors.value = ErrorViewModel.errorTypeOf(result.error)
            }
        }
    }
}
