/*
 * Runs as a suspend block that sends a PUT with an empty body to the hidden endpoint of one
 * offline-room message in a circle. When isHiddenMessage is true the message id comes from the
 * item itself, otherwise from its origin message id. The request goes through
 * CoroutineRunner.safeApiCall. On success the item is passed to the view model's emoticonLiveData.
 * On failure the error is mapped to a circle error code and posted to the view model's errors.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

/**
 * Hide message coroutine.
 */
class HideMessageCoroutine(
    private val isHiddenMessage: Boolean,
    private val item: CirclePrivateMessageItem,
    private val bookmark: BookMarkViewItem,
    private val circleId: String,
    private val chatViewModel: PrivateMessageViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val messageId: String? = if (isHiddenMessage) {
            item.id
        } else {
            item.originMessageId
        }
        val joinedUrl = AppUtils.joinUrl(
            bookmark.url,
            "/svc/live-streaming/mapi/v1/circles/" +
                    "$circleId/offline-rooms/messages/$messageId/hidden"
        )

        when (val result = CoroutineRunner.safeApiCall {
            if (ApiClientHolder.instance == null) {
                // The check is repeated under the class lock so that callers racing past the first
                // check do not both create a client.
                synchronized(ApiClientHolder::class.java) {
                    if (ApiClientHolder.instance == null) {
                        ApiClientHolder.instance = ApiClientHolder()
                    }
                }
            }
            ApiClientHolder.apiService().putEmpty(joinedUrl)
        }) {
            is ApiSuccess -> {
                chatViewModel.emoticonLiveData.h(item)
            }
            is ApiError -> {
                val circleErrorCode = ErrorViewModel.errorTypeOf(result.error)
                chatViewModel.errors.postValue(circleErrorCode)
            }
        }
    }
}
