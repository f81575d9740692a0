package app.circle.pm

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import com.elrivan.bstage.browser.network.data.OfflineRoomMediaMessageDownloadResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

suspend fun BookMarkMediaDownloadJob(bookmark: BookMarkViewItem, stageID : String, messageId: String, bookmarksComplete: (String?) -> Unit) {
    // Requests the download for a single message id. The bookmark URL is appended as the path
    // suffix.
    val result = CoroutineRunner.execute(FetchListCoroutine("/svc/live-streaming/mapi/v1/circles/$stageID/offline-room-messages/media-messages/downloads${bookmark.url}", listOf(messageId)))
    when (result) {
        is ApiSuccess<*> -> {
            // Only the first response entry is used. Empty or null data yields a null URL.
            val data = result.data as ArrayList<*>?
            val url = (data?.firstOrNull() as OfflineRoomMediaMessageDownloadResponse?)?.downloadUrl
            bookmarksComplete.invoke(url)
        }
        is ApiError -> {
            // Errors reach the callback as null, the same as a missing URL, so callers treat null
            // as failure.
            bookmarksComplete.invoke(null)
        }
    }
}
