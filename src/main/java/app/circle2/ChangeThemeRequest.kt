/*
 * Sends a room's new theme to the live-streaming service and, on success, hands the returned room
 * data to the view model's roomState; failures are dropped.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

class ChangeThemeRequest(
    private val viewModel: CircleViewModel,
    private val bookMark: BookMarkViewItem,
    private val roomId: String,
    private val theme: String
) {
    suspend operator fun invoke() {
        val paraData = HashMap<String, String>()
        paraData["theme"] = theme
        // For roomId r1 the relative path is
        // /svc/live-streaming/mapi/v1/circle/rooms/r1/change-theme, which buildUrl joins to the
        // bookmark's base URL.
        val url = StringBuilder()
            .append("/svc/live-streaming/mapi/v1/circle/rooms/")
            .append(roomId)
            .append("/change-theme")
            .toString()
        val path = AppUtils.buildUrl(bookMark.url, url)
        val response = CoroutineRunner.safeApiCall { ChangeThemeCall(path, paraData)() }
        when (response) {
            is ApiSuccess -> {
                // The cast assumes ChangeThemeCall yields CircleBaseResponseData; any other result
                // type throws here.
                val resData = response.resData as CircleBaseResponseData
                AppUtils.logError("circleCreateRoom = $resData", "max")
                viewModel.roomState.h(resData)
            }
            is ApiError -> {
                // Nothing to do
            }
        }
    }
}
