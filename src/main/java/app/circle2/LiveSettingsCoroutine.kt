/*
 * Fetches the live settings for circle rooms from the bookmark's base URL and hands the parsed
 * PopLiveSettingResponse to the optional callback.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.PopLiveSettingResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun CircleViewModel.loadLiveSettings(
    bookMarkItem: BookMarkViewItem,
    callback: ((PopLiveSettingResponse?) -> Unit)?
) {
    val joinedUrl = AppUtils.joinUrl(bookMarkItem.url, "/svc/live-streaming/mapi/v1/circle/rooms/live-settings")
    val result = CoroutineRunner.run(FetchPathTask(joinedUrl))
    if (result is ApiSuccess) {
        val liveSettingResponse = result.data as PopLiveSettingResponse
        callback?.invoke(liveSettingResponse)
    } else if (result is ApiError) {
        errorEvent.h(ErrorViewModel.errorTypeOf(result.code))
        callback?.invoke(null)
    }
}
