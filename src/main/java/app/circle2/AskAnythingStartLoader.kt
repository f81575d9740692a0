/*
 * Starts an ask-anything session in a circle room. start builds the path from the room id and the
 * bookmark url, then sends the title, imagePath and question time as string form fields through
 * AskAnythingPostRequest inside safeApiCall. The callback gets the response data on success, or
 * null on ApiError.
 */
package app.circle2

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.safeApiCall
import app.util.PrefKeys
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.text.PathBuilder

class AskAnythingStartLoader(
    private val item: BookMarkViewItem,
    private val roomId: String,
    private val title: String,
    private val imagePath: String,
    private val questionTimeInMinutes: Long,
    private val callback: (Any?) -> Unit,
) {
    suspend fun start() {
        val url = item.url
        val path = PathBuilder.build(
            StringBuilder("/svc/live-streaming/mapi/v1/circle/rooms/"),
            roomId,
            "/ask-anything/start",
            url
        )
        val params = HashMap<String, String>()
        val str = PrefKeys.appName
        params["title"] = title
        params["imagePath"] = imagePath
        // The parameter map holds only strings, so the minutes go out as a decimal string; for
        // example, 5L is sent as "5".
        params["questionTimeInMinutes"] = questionTimeInMinutes.toString()
        val result = safeApiCall { AskAnythingPostRequest(path, params).run() }
        when (result) {
            is ApiError -> {
                callback.invoke(null)
            }
            is ApiSuccess -> {
                callback.invoke(result.data)
            }
        }
    }
}
