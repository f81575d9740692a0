/*
 * Runs as a suspend function over a coroutine scope: it asks the stage's media-message download
 * endpoint, under the bookmark's base URL, for one message id and hands the first returned
 * download URL to the completion callback. On an error result the callback gets null instead.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.OfflineRoomMediaMessageDownloadResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

class BookMarkMediaDownloadJob(
    private val bookmark: BookMarkViewItem,
    private val stageID : String,
    private val messageId: String,
    private val bookmarksComplete: (String?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Requests the download for a single message id, on the path joined to the bookmark URL.
        val result = CoroutineRunner.execute(FetchListCoroutine(AppUtils.joinUrl(bookmark.url, "/svc/live-streaming/mapi/v1/circles/$stageID/offline-room-messages/media-messages/downloads"), listOf(messageId)))
        // The callback runs once for an ApiSuccess or ApiError result; any other result type falls
        // through the when without calling it.
        when (result) {
            is ApiSuccess<*> -> {
                // A null or empty list gives a null URL, so the caller sees the same null as on
                // error.
                val data = result.data as ArrayList<*>?
                val url = (data?.firstOrNull() as OfflineRoomMediaMessageDownloadResponse?)?.downloadUrl
                bookmarksComplete.invoke(url)
            }
            is ApiError -> {
                bookmarksComplete.invoke(null)
            }
        }
    }
}
