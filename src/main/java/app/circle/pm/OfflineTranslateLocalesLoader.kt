/*
 * Builds the supported-locales endpoint for a room under the bookmark's base URL and fetches it.
 * The response data goes to `callback` on success, and null goes to it on error.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

class OfflineTranslateLocalesLoader(private val bookmark: BookMarkViewItem, private val roomId: String, private val callback: (Any?) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = bookmark.url
        val endpoint = AppUtils.joinUrl(url, "/svc/live-streaming/mapi/v1/circles/$roomId/offline-rooms/supported-translate-locales")
        // Result types other than ApiSuccess and ApiError leave `callback` uncalled.
        when (val result = CoroutineRunner.execute { OfflineTranslateLocalesFetcher(endpoint).fetch() }) {
            is ApiSuccess -> callback.invoke(result.data)
            is ApiError -> callback.invoke(null)
        }
    }
}
