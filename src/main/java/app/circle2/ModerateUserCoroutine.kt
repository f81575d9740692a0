/*
 * Looks up a user's moderation state in a circle room. moderateUser builds the endpoint from the
 * bookmark's base URL, runs LiveInstanceSuspendLambda through CoroutineRunner to get an ApiResult,
 * and on success stores the data in the view model's bookmarkState; on error it only logs the code
 * and message. ModerateUserCoroutine wraps this call as a suspend lambda that takes a scope.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiResult
import app.drm.dummy.ApiSuccess
import com.elrivan.bstage.browser.network.data.CircleModerateUserResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import app.util.AppUtils
import app.drm.dummy.ApiClientHolder
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import kotlin.coroutines.Continuation

suspend fun moderateUser(
    viewItem: BookMarkViewItem,
    roomId: String,
    targetId: String,
    baseChatViewModel: CircleViewModel,
) {
    // roomId and targetId are inserted into the path unencoded.
    val path =
        "/svc/live-streaming/mapi/v1/circle/rooms/$roomId/moderate/users/$targetId"

    val endpoint = AppUtils.joinUrl(
        viewItem.url,
        path
    )

    when (val result: ApiResult<CircleModerateUserResponseData> =
        CoroutineRunner.runSuspend(LiveInstanceSuspendLambda(endpoint))) {

        is ApiSuccess ->
            result.data.also { data ->
                AppUtils.logError("circleModeratorUser = $data", "max")
                // On success the whole response replaces bookmarkState's value, so its observers
                // see the new moderation data.
                baseChatViewModel.bookmarkState.value = data
            }

        is ApiError ->
            // 실패하면 에러 로그
            AppUtils.logError("code = ${result.code} / message = ${result.message}", "max")
    }
}

/** The moderation lookup as the chat menu launches it in the view model's scope. */
class ModerateUserCoroutine(
    private val viewModel: CircleViewModel,
    private val viewItem: BookMarkViewItem,
    private val roomId: String,
    private val targetId: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = moderateUser(viewItem, roomId, targetId, viewModel)
}

/** GET of a user's moderation state in the room (muted, banned). */
class LiveInstanceSuspendLambda(private val url: String) : suspend () -> Response<CircleModerateUserResponseData> {
    /**
     * Calls apiService() directly, without the null check and holder creation that
     * FetchStatusCoroutine and PostPayloadCoroutine do first.
     */
    override suspend fun invoke(): Response<CircleModerateUserResponseData> = ApiClientHolder.apiService().moderateUser(url)
}
