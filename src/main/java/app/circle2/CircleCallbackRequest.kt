/*
 * Posts the session token for one circle room to its callback path, built from the room id and the
 * bookmark URL, through CoroutineRunner.safeApiCall.
 */
package app.circle2

import kotlin.coroutines.Continuation
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.text.PathBuilder
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the session token to the room's callback endpoint. Success is only logged; an error is
 * turned into an error type and posted to viewModel.errorEvent.
 */
class CircleCallbackRequest(
    private val viewModel: CircleViewModel,
    private val bookMarkItem: BookMarkViewItem,
    private val circleRoomId: String,
    private val sessionToken: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = bookMarkItem.url
        val path = PathBuilder.buildPath(StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/"), circleRoomId, "/callback", url)
        val queryValues = HashMap<String, Any?>().apply {
            put("sessionToken", sessionToken)
        }
        val result = CoroutineRunner.safeApiCall(SaveCirclesCoroutine(path, queryValues))
        // A result that is neither ApiSuccess nor ApiError is dropped with no effect.
        if (result is ApiSuccess) {
            // The cast to a nullable CircleBaseResponseData only feeds the log text, yet a value
            // of another type would throw ClassCastException here.
            AppUtils.logError("circleCallback = ${result.value as CircleBaseResponseData?}", "max")
        } else if (result is ApiError) {
            viewModel.errorEvent.setValue(ErrorViewModel.errorTypeOf(result.error))
        }
    }
}
