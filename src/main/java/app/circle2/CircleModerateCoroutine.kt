package app.circle2

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import app.network.CoroutineRunner
import com.google.gson.JsonObject
import app.drm.dummy.ApiClientHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import retrofit2.Response

/**
 * Sends a moderation request for one message and user to the bookmark's host; moderateTypeValue is
 * sent as "seconds" when there is one. Success only logs the body, while errors
 * go to circleViewModel.errorEvent.
 */
suspend fun moderateCircle(
    bookMarkViewItem: BookMarkViewItem,
    roomKey: String,
    messageId: String,
    userId: String?,
    moderateTypeKey: String,
    moderateTypeValue: String?,
    circleViewModel: CircleViewModel
) {

    val url = bookMarkViewItem.url

    val path = AppUtils.joinUrl(url, "/svc/live-streaming/mapi/v1/circle/rooms/$roomKey/moderate")

    val params = hashMapOf<String, String>().apply {
        put("chatId", messageId)
        put("userId", userId ?: "")
        put("type", moderateTypeKey)
        moderateTypeValue?.let { put("seconds", it) }
    }

    when (val result = CoroutineRunner.run(FetchDataCoroutine(path, params))) {
        is ApiSuccess -> {
            val toString = (result.data as JsonObject?).toString()
            AppUtils.logError("circleModerate = $toString", "max")
        }
        is ApiError -> {

            circleViewModel.errorEvent.setValue(ErrorViewModel.errorTypeOf(result.error))
        }
    }
}

/** A moderation command (type and seconds) as the room screen launches it. */
class CircleModerateCoroutine(
    private val bookMarkViewItem: BookMarkViewItem, private val roomKey: String, private val messageId: String,
    private val userId: String?, private val moderateTypeKey: String, private val onResponse: String?,
    private val circleViewModel: CircleViewModel, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        moderateCircle(bookMarkViewItem, roomKey, messageId, userId, moderateTypeKey, onResponse, circleViewModel)
}

