package app.circle.pm

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.JsonObject

/**
 * Translate message coroutine.
 */
suspend fun translateMessageCoroutine(
    bookmark: BookMarkViewItem, circleId: String, messageId: String,
    languageCode: String?, callback: (Any?) -> Unit
) {
    val joinedUrl = "${bookmark.url}/svc/live-streaming/mapi/v1/circles/" +
            "$circleId/offline-rooms/messages/$messageId/translate"

    // When languageCode is null, the body is sent as an empty JSON object.
    val requestBody = JsonObject().also {
        if (languageCode != null) {
            it.addProperty("languageCode", languageCode)
        }
    }

    when (val result = CoroutineRunner.safeApiCall {
        // The client is created at most once. The inner check covers a thread that set it while
        // this one waited for the lock.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        ApiClientHolder.apiService().putCirclePMTranslate(
            joinedUrl, requestBody
        )
    }) {
        is ApiSuccess -> {
            // The callback receives the response data on success and null on any API error.
            callback.invoke(result.data)
        }
        is ApiError -> {
            callback.invoke(null)
        }
    }
}
