/*
 * Sends a finish request for a circle room and reports the outcome. finish builds the room's
 * finish path, wraps it in a CircleRoomFetchRequest and runs it through
 * CoroutineRunner.safeApiCall. On ApiSuccess it calls onResult with true, then passes the response
 * data to owner.circleInfo; on ApiError it calls onResult with false. invoke delegates to finish
 * so that the object can be launched as a suspend lambda on a CoroutineScope.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.text.PathBuilder

import app.util.AppUtils
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import com.elrivan.bstage.browser.network.data.CircleFinishResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner

class CircleFinishCoroutine(
    private val owner: CircleViewModel,
    private val bookmark: BookMarkViewItem,
    private val roomId: String,
    continuation: Continuation<*>?,
    private val onResult: ((Boolean) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = finish()

    suspend fun finish() {
        // The path goes on the origin of bookmark.url.
        val path = PathBuilder.build("/svc/live-streaming/mapi/v1/circle/rooms/", roomId, "/finish", bookmark.url)
        val enc = CircleRoomFetchRequest(path)
        val res = CoroutineRunner.safeApiCall(enc)
        when (res) {
            is ApiSuccess -> {
                // onResult is called before the data is cast and passed on, so the caller learns
                // of success first.
                onResult?.invoke(true)
                val data = res.data as CircleFinishResponseData
                AppUtils.logError("circleFinish = $data", "max")
                owner.circleInfo.h(data)
            }
            is ApiError -> {
                onResult?.invoke(false)
            }
        }
    }
}
