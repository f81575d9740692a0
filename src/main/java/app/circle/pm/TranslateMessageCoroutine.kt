/*
 * Runs as a suspend block that sends a translation request for one offline-room message in a
 * circle and reports the outcome through the callback. The JSON body carries languageCode only
 * when one is given, so a null code sends an empty object. A successful
 * CoroutineRunner.safeApiCall hands the response data to the callback. Any ApiError hands it null,
 * so callers see a failure only as a null result.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CirclePMTranslateItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.JsonObject

/**
 * Translate message coroutine.
 */
class TranslateMessageCoroutine(
    private val bookmark: BookMarkViewItem,
    private val circleId: String,
    private val messageId: String,
    private val languageCode: String?,
    private val callback: (CirclePMTranslateItem?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val joinedUrl = AppUtils.joinUrl(bookmark.url, "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/messages/$messageId/translate")

        val requestBody = JsonObject().also {
            if (languageCode != null) {
                it.addProperty("languageCode", languageCode)
            }
        }

        when (val result = CoroutineRunner.safeApiCall {
            // The shared API client is created lazily, with a second check under the class lock so
            // that concurrent callers create it only once.
            if (ApiClientHolder.instance == null) {
                synchronized(ApiClientHolder::class.java) {
                    if (ApiClientHolder.instance == null) {
                        ApiClientHolder.instance = ApiClientHolder()
                    }
                }
            }
            ApiClientHolder.apiService().privateMessageTranslate(joinedUrl, requestBody)
        }) {
            is ApiSuccess -> {
                callback.invoke(result.data)
            }
            is ApiError -> {
                callback.invoke(null)
            }
        }
    }
}
