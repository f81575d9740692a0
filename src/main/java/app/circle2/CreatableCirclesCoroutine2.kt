/*
 * Requests the circles the user may create from the bookmark's base URL and passes the parsed
 * CircleCreatableResponseData to messageList; an ApiError is only logged with its code and
 * message.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleCreatableResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun CircleViewModel.loadCreatableCircles(bookMarkItem: BookMarkViewItem) {
    val joinedUrl = AppUtils.joinUrl(bookMarkItem.url, "/svc/live-streaming/mapi/v1/circles/creatable")
    val result = CoroutineRunner.run(LicenseKeyFetchJob(joinedUrl))
    if (result is ApiSuccess) {
        // The cast throws if the success payload has another type.
        val creatable = result.data as CircleCreatableResponseData
        AppUtils.logError("circleCreatable = $creatable", "max")
        messageList.h(creatable)
    } else if (result is ApiError) {
        AppUtils.logError("code = ${result.code} / message = ${result.message}", "max")
    }
}
