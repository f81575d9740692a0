/*
 * Requests the sticker list for one sticker set from the bookmark's host and hands the response to
 * the view model. The requesting flag is reset to false on both success and error. Because invoke
 * just calls load, an instance can be passed directly as a coroutine block.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

/**
 * 스티커 목록 로드 태스크
 */
class StickerListLoadTask(
    private val stickerViewModel: CircleViewModel,
    private val bookmarkItem: BookMarkViewItem,
    private val stickerSetId: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // The sticker set id travels in the request object, not in this URL.
        val apiUrl = bookmarkItem.url + "/svc/sticker/api/v1/stickers"
        val stringRequestCoroutine = StringRequestCoroutine(apiUrl, stickerSetId)

        when (val result = CoroutineRunner.safeApiCall(stringRequestCoroutine)) {
            is ApiSuccess -> {
                // Success data is cast to StickerListResponse before it reaches the view model.
                val response = result.data as StickerListResponse
                stickerViewModel.roomInfo.h(response)
                stickerViewModel.isRequesting.h(false)
            }
            is ApiError -> {
                stickerViewModel.isRequesting.h(false)
            }
        }
    }
}
