package app.circle.pm

import app.callback.BooleanCallback
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun updateNickname(bookmark: BookMarkViewItem, circleId : String?, enabled: Boolean, nickname: String?, onSuccess: BooleanCallback?, onFailure: ((Any?) -> Unit)?, viewModel: PrivateMessageViewModel) {
    val path = "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/nickname"
    val url = AppUtils.joinUrl(bookmark.url, path)

    val params = HashMap<String, String?>()
    // Sent as the text "true" or "false".
    params["enable"] = enabled.toString()
    // Nickname may be null, and it is passed as a null value.
    params["nickname"] = nickname

    when (val result = CoroutineRunner.execute(PostParamsCoroutine<CircleNicknameResponse>(url, params))) {
        is ApiSuccess -> {
            onSuccess?.invoke(true)
        }
        is ApiError -> {
            // Callers get the mapped error type, not the raw code.
            onFailure?.invoke(ErrorViewModel.errorTypeOf(result.code))
        }
    }
}
