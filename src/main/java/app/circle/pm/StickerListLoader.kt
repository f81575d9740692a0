package app.circle.pm

import app.drm.dummy.ApiError
import app.drm.dummy.ApiResponse
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

/**
 * Purpose:
 *  Loads the sticker list and publishes it on the chat view model.
 */
suspend fun loadStickerList(
    bookmarkItem: BookMarkViewItem,
    chatViewModel: PrivateMessageViewModel,
    liveCircleItemId: String
) {
    val stickersPath = AppUtils.joinUrl(bookmarkItem.url, "/svc/sticker/api/v1/stickers")
    val result: ApiResponse = CoroutineRunner.safeApiCall(
        FetchSettingsJob(
            url = stickersPath,
            uid = liveCircleItemId
        )
    )

    if (result is ApiSuccess) {
        // The cast assumes a success always carries a sticker list; any other payload type throws.
        val payload = result.data as StickerListResponse
        chatViewModel.threadLiveData.postValue(payload)
        // Loading ends on success and on error; a result that is neither leaves the loading flag
        // unchanged.
        chatViewModel.isLoadingLiveData.postValue(false)
        return
    }

    if (result is ApiError) {
        chatViewModel.isLoadingLiveData.postValue(false)
    }
}
