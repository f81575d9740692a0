/*
 * Sends the nickname and its enable flag for a circle's offline rooms in one request run through
 * CoroutineRunner.execute. It is a suspend function object taking a CoroutineScope. Success calls
 * onSuccess with true, and an ApiError passes the error type mapped from its code to onFailure.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.callback.BooleanCallback
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

class UpdateNicknameCoroutine(
    private val bookmark: BookMarkViewItem,
    private val circleId : String?,
    private val enabled: Boolean,
    private val nickname: String?,
    private val onSuccess: BooleanCallback?,
    private val onFailure: ((Any?) -> Unit)?,
    private val viewModel: PrivateMessageViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null circleId becomes the text "null" in the path.
        val path = "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/nickname"
        val url = AppUtils.joinUrl(bookmark.url, path)

        val params = HashMap<String, String?>()
        // The flag is sent as the text "true" or "false", and a null nickname is stored as a null
        // map value.
        params["enable"] = enabled.toString()
        params["nickname"] = nickname

        when (val result = CoroutineRunner.execute(postParamsCoroutine(url, params))) {
            is ApiSuccess -> {
                onSuccess?.invoke(true)
            }
            is ApiError -> {
                onFailure?.invoke(ErrorViewModel.errorTypeOf(result.code))
            }
        }
    }
}
