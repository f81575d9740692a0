/*
 * Runs the token write off the main thread, then signals in-process listeners; both steps run in
 * the caller's coroutine.
 */
package app.home

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.BrowserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the refreshed tokens, then broadcasts a refresh.
 */
suspend fun BookMarkViewModel.sendSearchRefreshJob(
    bookmarkId: Int, accessToken: String, refreshToken: String) {
    // withContext suspends until the write returns, so the broadcast is sent only after it.
    withContext(Dispatchers.IO) {
        notifyBookmarkJob(bookmarkId, accessToken, refreshToken)
    }

    // ask receivers to refresh
    val localBroadcastManager = LocalBroadcastManager.getInstance(BrowserUtils.getAppContext())
    val intent = Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH")
    // LocalBroadcastManager delivers only to receivers registered in this process for this action.
    localBroadcastManager.sendBroadcast(intent)
}
