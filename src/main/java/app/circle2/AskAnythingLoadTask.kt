/*
 * Fetches the questions of one ask-anything item in a circle room and passes the success data to
 * the callback, or null on any API error, so callers must treat null as failure.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem

/**
 * 질문답변 로드 태스크
 */
class AskAnythingLoadTask(
    private val bookmarkItem: BookMarkViewItem,
    private val roomId: String,
    private val anythingId: String,
    private val pivotId: String?,
    private val sortDirection: String,
    private val callback: (Any?) -> Unit
) {

    suspend fun load() {
        val url = bookmarkItem.url
        val apiUrl = "/svc/live-streaming/mapi/v1/circle/rooms/${roomId}/ask-anything/${anythingId}/questions"
        val queryParam = HashMap<String, String>()
        // pivotId is added only when non-null, so a first page omits it, while sortDirection is
        // always sent.
        pivotId?.also { queryParam["pivotId"] = it }
        queryParam["sortDirection"] = sortDirection

        val mapRequestCoroutine = MapRequestCoroutine(url + apiUrl, queryParam)
        when (val result = CoroutineRunner.safeApiCall(mapRequestCoroutine)) {
            is ApiSuccess -> callback.invoke(result.data)
            is ApiError -> callback.invoke(null)
        }
    }
}
