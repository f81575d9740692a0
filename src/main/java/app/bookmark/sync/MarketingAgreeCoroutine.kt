/*
 * Builds the marketing endpoint URL from the bookmark's origin and runs fetchMarketingAgreeApi
 * through CoroutineRunner.withIo inside viewModelScope. Successful data goes to the callback,
 * where MyActivityCallback continues its chain.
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

/** Loads the marketing agreement from the bookmark's site and passes it to [response] on success. */
fun MyViewModel.marketingAgree(element: BookMarkViewItem, response: (Any?) -> Unit) {
    viewModelScope.launch {
        // Only protocol and host are kept, so the path, query and any port of element.url are
        // dropped. A malformed URL leaves baseUrl empty, and the request goes to ApiUrls.MARKETING
        // alone.
        val baseUrl = try {
            val parsedUrl = URL(element.url)
            parsedUrl.protocol + "://" + parsedUrl.host
        } catch (e: Exception) {
            ""
        }
        val url = baseUrl + ApiUrls.MARKETING
        // An ApiError is swallowed: the callback is never invoked, so the caller's chain simply
        // stops here.
        when (val d = CoroutineRunner.withIo { fetchMarketingAgreeApi(element, url) }) {
            is ApiSuccess -> {
                AppUtils.logError("getMarketingAgree = " + d.data, "max")
                response.invoke(d.data)
            }
            is ApiError -> {}
        }
    }
}
