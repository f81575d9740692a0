package app.circle2

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.ErrorViewModel
import app.util.AppUtils
import app.network.CoroutineRunner
import com.google.gson.JsonObject as q_2

/**
 * Sends a moderation request for one message and user. The bookmark URL is appended unchanged to
 * the path, and moderateTypeValue is sent as "seconds". Success only logs the body, while errors
 * go to circleViewModel.errorEvent.
 */
suspend fun moderateCircle(
    bookMarkViewItem: BookMarkViewItem,
    roomKey: String,
    messageId: String,
    userId: String,
    moderateTypeKey: String,
    moderateTypeValue: String,
    circleViewModel: CircleViewModel
) {

    val url = bookMarkViewItem.url

    val path = "/svc/live-streaming/mapi/v1/circle/rooms/$roomKey/moderate${url}"

    val params = hashMapOf<String, String>().apply {
        put("chatId", messageId)
        put("userId", userId)
        put("type", moderateTypeKey)
        put("seconds", moderateTypeValue)
    }

    when (val result = CoroutineRunner.run { FetchDataCoroutine(path, params).invoke() }) {
        is ApiSuccess -> {
            val toString = (result.data as q_2?).toString()
            AppUtils.logError("circleModerate = $toString", "max")
        }
        is ApiError -> {

            circleViewModel.errorEvent.h(ErrorViewModel.errorTypeOf(result.error))
        }
    }
}
