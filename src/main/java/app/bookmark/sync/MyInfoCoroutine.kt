/*
 * Does the same work as marketingAgree for the account-info endpoint: it builds the URL from the
 * bookmark's origin and runs fetchMyInfoApi through CoroutineRunner.withIo in viewModelScope. It
 * reports back on success and on error alike, which lets MyActivityCallback branch 4 treat null as
 * a lost login.
 */
package app.bookmark.sync

import androidx.lifecycle.viewModelScope
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import app.network.CoroutineRunner
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.launch
import java.net.URL

/** Loads the account info from the bookmark's site; [response] gets null when the request fails. */
fun MyViewModel.myInfo(element: BookMarkViewItem, response: (Any?) -> Unit) {
    viewModelScope.launch {
        // As in marketingAgree, only protocol and host survive. An unparsable URL leaves baseUrl
        // empty, so ApiUrls.MY_INFO is used as it stands.
        val baseUrl = try {
            val parsedUrl = URL(element.url)
            parsedUrl.protocol + "://" + parsedUrl.host
        } catch (e: Exception) {
            ""
        }
        val url = baseUrl + ApiUrls.MY_INFO
        // Success passes d.data straight through, while an ApiError still calls the callback so
        // the caller can react to the failure.
        when (val d = CoroutineRunner.withIo { fetchMyInfoApi(element, url) }) {
            is ApiSuccess -> {
                AppUtils.logError("getMy = " + d.data, "max")
                response.invoke(d.data)
            }
            is ApiError -> response.invoke(null)
        }
    }
}
