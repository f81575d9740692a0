/*
 * Loads one circle's details by joining the circle path onto the bookmark's base URL and running
 * FetchBearerToken through CoroutineRunner. The success value goes to the callback, and an error
 * becomes an error type posted to the view model.
 */
package app.circle2

import kotlin.coroutines.Continuation
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.CoroutineScope

class CircleRoomRequestCoroutine(
    private val viewModel: CircleViewModel,
    private val bookMark: BookMarkViewItem,
    private val circleId: String,
    continuation: Continuation<*>?,
    private val callback: (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = AppUtils.joinUrl(bookMark.url, "/svc/live-streaming/mapi/v1/circles/$circleId")
        when (val result = CoroutineRunner.run(FetchBearerToken(bookMark, url))) {
            is ApiSuccess -> {
                callback(result.value)
            }
            is ApiError -> {
                // postValue can be called off the main thread. On error the callback is never
                // invoked.
                viewModel.errorState.postValue(ErrorViewModel.errorTypeOf(result.error))
            }
        }
    }
}
