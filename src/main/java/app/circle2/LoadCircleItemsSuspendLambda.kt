/*
 * Fetches one page of a circle's items and posts it on circleItemsResult as a (token, data) pair.
 * On failure the data is null and the error type also goes to errorEvent.
 */
package app.circle2

import app.text.PathBuilder

import androidx.lifecycle.viewModelScope
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiError
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import kotlinx.coroutines.launch

fun CircleViewModel.loadCircleItems(
    bookMarkViewItem: BookMarkViewItem,
    circleId: String,
    token: String?
) {
    // Because it runs in viewModelScope, the request is cancelled when the view model is cleared.
    viewModelScope.launch {
        val url = bookMarkViewItem.url
        // The path goes on the origin of bookMarkViewItem.url.
        val path = PathBuilder.build("/svc/live-streaming/mapi/v1/circles/", circleId, "/circle-items", url)
        val response = CoroutineRunner.safeApiCall {
            // A null token is sent as an empty string.
            ApiClientHolder.getInstance().api.getCircleHistory(path, token ?: "")
        }
        when (response) {
            is ApiSuccess -> circleItemsResult.h(Pair(token, response.data))
            is ApiError -> {
                circleItemsResult.h(Pair(token, null))
                errorEvent.h(ErrorViewModel.errorTypeOf(response.error))
            }
        }
    }
}
