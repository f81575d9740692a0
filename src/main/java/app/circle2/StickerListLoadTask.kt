package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import com.elrivan.bstage.browser.network.data.StickerListResponse
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.drm.dummy.ApiClientHolder
import retrofit2.Response

/**
 * 스티커 목록 로드 태스크
 */
class StickerListLoadTask(
    private val stickerViewModel: CircleViewModel,
    private val bookmarkItem: BookMarkViewItem,
    private val stickerSetId: String
) {

    suspend fun load() {
        val apiUrl = bookmarkItem.url + "/svc/sticker/api/v1/stickers"
        val stringRequestCoroutine = StickerListRequest(apiUrl, stickerSetId)

        // isRequesting is reset on both outcomes, so a failed load never leaves the flag stuck at
        // true.
        when (val result = CoroutineRunner.safeApiCall(stringRequestCoroutine)) {
            is ApiSuccess -> {
                // A successful sticker request is expected to yield a StickerListResponse; any
                // other type throws here.
                val response = result.data as StickerListResponse
                stickerViewModel.roomInfo.setValue(response)
                stickerViewModel.isRequesting.setValue(false)
            }
            is ApiError -> {
                stickerViewModel.isRequesting.setValue(false)
            }
        }
    }
}

/** GET of the sticker list in a language (sent as x-bmf-language). */
class StickerListRequest(private val url: String, private val language: String) : suspend () -> Response<StickerListResponse> {
    override suspend fun invoke(): Response<StickerListResponse> = ApiClientHolder.apiService().getStickers(url, language)
}
