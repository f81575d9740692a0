/*
 * Fetches the latest ask-anything entry for a circle room and hands the result to a callback.
 * Invoking the object ignores the scope and runs load. load builds the request path from the room
 * id and the bookmark item's url, runs ApiPostJob with an empty parameter map inside safeApiCall,
 * and passes the response data to the callback.
 */
package app.circle2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.safeApiCall
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.text.PathBuilder

class AskAnythingLatestLoader(
    private val item: BookMarkViewItem,
    private val roomId: String,
    private val callback: (Any?) -> Unit,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val url = item.url
        val path = PathBuilder.build(
            StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/"),
            roomId,
            "/ask-anything/latest",
            url
        )
        val params = HashMap<String, String>()
        val result = safeApiCall { ApiPostJob(path, params).run() }
        when (result) {
            is ApiError -> {
                // A failure reaches the callback as null, so a caller cannot tell an error apart
                // from a success whose data is null.
                callback.invoke(null)
            }
            is ApiSuccess -> {
                callback.invoke(result.data)
            }
        }
    }
}
