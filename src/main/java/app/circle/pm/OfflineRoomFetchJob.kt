/*
 * Fetches a circle's offline rooms and routes the outcome: success data goes to the optional
 * callback, and failures are turned into an error type posted on the view model's errors.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

class OfflineRoomFetchJob(
	private val bookMarkItem: BookMarkViewItem,
	private val circleId: String,
	private val onResult: ((Any?) -> Unit)?,
	private val viewModel: PrivateMessageViewModel,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		val payload = bookMarkItem.url
		// The offline-rooms path is appended to the bookmark item's URL, which serves as the
		// server base.
		val endpoint = AppUtils.joinUrl(payload, "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms")
		val job = FetchDataCoroutine(endpoint)
		// A result that is neither success nor error is ignored.
		when (val result = CoroutineRunner.safeCall(job::fetch)) {
			is ApiSuccess -> onResult?.invoke(result.data)
			is ApiError -> {
				val errorType = ErrorViewModel.errorTypeOf(result.error)
				viewModel.errors.postValue(errorType)
			}
			else -> Unit
		}
	}
}
