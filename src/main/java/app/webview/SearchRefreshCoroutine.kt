/*
 * Deletes a bookmark on the IO dispatcher, then, back on the caller's context, passes true to
 * refreshState.h and broadcasts a local search-refresh intent.
 */
package app.webview

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.BrowserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BookMarkViewModel.searchRefresh(bookMarkId: Int) {
    withContext(Dispatchers.IO) {
        notifyCoroutine(bookMarkId)
    }

    // This runs only after the delete has returned.
    refreshState.h(true)

    LocalBroadcastManager.getInstance(BrowserUtils.getAppContext())
        .sendBroadcast(Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
}
