/*
 * Builds the my-info endpoint from the bookmark's own site origin, runs the request through
 * CoroutineRunner, and logs any returned data. The caller learns only that the request finished,
 * never what it returned.
 */
package app.bookmark.sync

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.network.CoroutineRunner
import app.util.AppUtils
import java.net.URL

suspend fun loadMyInfo(bookmark: BookMarkViewItem, onDone: () -> Unit) {
    val token = bookmark.url
    var domain = ""
    // If bookmark.url cannot be parsed, domain stays empty and the request goes to the bare
    // MY_INFO path.
    try {
        val url = URL(token)
        domain = "${url.protocol}://${url.host}"
    } catch (e: Exception) {
    }
    val url = "$domain${ApiUrls.MY_INFO}"

    when (val result = CoroutineRunner.execute { fetchMyInfo(url, bookmark) }) {
        is ApiSuccess -> {
            val obj = result.data
            AppUtils.logError("getMy = $obj", "max")
            // onDone runs on success and on error alike.
            onDone.invoke()

        }
        is ApiError -> {
            onDone.invoke()
        }
    }
}
