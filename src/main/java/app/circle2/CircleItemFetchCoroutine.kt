/*
 * Requests one circle item by stage id and circle id from the bookmark's base URL. On success the
 * data goes to the view model's sessionState. On an API error, an error type mapped from the code
 * goes to errorLiveData, and any other result is ignored.
 */
package app.circle2

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun fetchCircleItem(
    viewModel: CircleViewModel,
    bookMark: BookMarkViewItem,
    stageId: String,
    circleId: String,
) {
    val url = AppUtils.joinUrl(
        bookMark.url,
        "/svc/live-streaming/mapi/v1/circles/${stageId}/circle-items/${circleId}"
    )
    val mRequest = CircleItemRequest(url)
    val result = CoroutineRunner.execute(mRequest)
    when (result) {
        is ApiSuccess -> viewModel.sessionState.value = result.data
        is ApiError -> {
            viewModel.errorLiveData.value =
                ErrorViewModel.errorTypeOf(result.code)
        }
        else -> {
        }
    }
}
