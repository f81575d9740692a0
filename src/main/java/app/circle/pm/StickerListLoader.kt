/*
 * Fetches the sticker list for the bookmark's host and live circle item, then publishes it on the
 * chat view model and clears its loading flag. It runs as a suspend block that takes a coroutine
 * scope, which it does not use.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

/**
 * Purpose:
 *  Loads the sticker list and publishes it on the chat view model.
 */
class StickerListLoader(
    private val bookmarkItem: BookMarkViewItem,
    private val chatViewModel: PrivateMessageViewModel,
    private val liveCircleItemId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The stickers path is joined onto the bookmark URL.
        val stickersPath = AppUtils.joinUrl(bookmarkItem.url, "/svc/sticker/api/v1/stickers")
        val result = CoroutineRunner.safeApiCall(FetchSettingsJob(stickersPath, liveCircleItemId))

        // On success the list is posted first and the loading flag is cleared after it.
        if (result is ApiSuccess) {
            val payload = result.data
            chatViewModel.stickerList.postValue(payload)
            chatViewModel.isLoadingLiveData.postValue(false)
            return
        }

        // On error only the loading flag is cleared, and stickerList keeps its previous value. A
        // result that is neither success nor error leaves the flag unchanged.
        if (result is ApiError) {
            chatViewModel.isLoadingLiveData.postValue(false)
        }
    }
}
