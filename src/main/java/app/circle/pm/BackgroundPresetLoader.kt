package app.circle.pm

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.OfflineRoomBackgroundParentResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomBackgroundResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

/**
 * Loads the room's preset background images for the background sheet; an error hands on an
 * empty list, so the sheet keeps only its own "custom" cell.
 */
suspend fun loadBackgroundPresets(
    bookmark: BookMarkViewItem,
    circleId: String,
    callback: (List<OfflineRoomBackgroundResponseData>) -> Unit,
) {
    val endpoint = AppUtils.joinUrl(bookmark.url, "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/background-preset-images")
    when (val result = CoroutineRunner.execute { ApiClientHolder.getApiService().offlineRoomBackgroundUrl(endpoint) }) {
        is ApiSuccess -> callback((result.data as OfflineRoomBackgroundParentResponseData?)?.backgroundPresetImages ?: emptyList())
        is ApiError -> callback(emptyList())
    }
}
