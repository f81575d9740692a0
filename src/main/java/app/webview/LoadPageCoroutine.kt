package app.webview

import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the HorizontalItemAdapter block on Dispatchers.IO, and the caller suspends until it
 * returns.
 */
suspend fun CoroutineScope.loadPage(url: String, fragment: WebViewFragment) {
    withContext(Dispatchers.IO, HorizontalItemAdapter(url, fragment, null))
}
