/*
 * Requests Sendbird app initialization at the bookmark's base URL joined with the init path, and
 * on success logs the response and posts it to viewModel.uploadState. Errors and other results are
 * dropped, so uploadState changes only on success, even when the success value is null.
 */
package app.circle2

import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleSendbirdInitResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.CoroutineScope

class SendbirdInitRequest(private val bookMarkItem: BookMarkViewItem, private val viewModel: CircleViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val path = AppUtils.joinUrl(bookMarkItem.url, "/svc/live-streaming/mapi/v1/circle/rooms/init-sendbird-app")
        val result = CoroutineRunner.safeApiCall(FetchSessionCoroutine(path))
        if (result is ApiSuccess) {
            val data = result.value as CircleSendbirdInitResponseData?
            AppUtils.logError("circleSendbirdInit = $data", "max")
            viewModel.uploadState.setValue(data)
        }
    }
}
