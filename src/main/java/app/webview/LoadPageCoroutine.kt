package app.webview

import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the fragment's data URL on Dispatchers.IO, and the caller suspends until it is written.
 */
suspend fun CoroutineScope.loadPage(url: String, fragment: WebViewFragment) {
    withContext(Dispatchers.IO) { DataUrlDownloadSaver(url, fragment).save() }
}
