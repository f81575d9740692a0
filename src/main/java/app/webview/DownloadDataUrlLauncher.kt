/*
 * Runs the data URL download on Dispatchers.Default and suspends until the save step returns.
 */
package app.webview

import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WebViewActivity.DownloadDataUrlLauncher(url: String){
    withContext(Dispatchers.Default){
        DownloadDataUrlCoroutine(url,this@DownloadDataUrlLauncher)
    }
}
