/*
 * Stores a bookmark's new tokens on the IO dispatcher, then broadcasts a search refresh action
 * inside the app.
 */
package app.circle2

import com.elrivan.bstage.browser.database.BrowserDatabase
import kotlinx.coroutines.withContext

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.BrowserUtils
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers

suspend fun CircleViewModel.searchRefreshBroadcast(
    userId: Int,
    expected: String,
    ice: String,
) {
    withContext(Dispatchers.IO) {
        // userId is used as the bookmark id, expected as the access token and ice as the refresh
        // token. withContext waits for the write, so the broadcast goes out only after it.
        NotifyRoomSuspend(this@searchRefreshBroadcast, userId, expected, ice)
    }
    LocalBroadcastManager.getInstance(BrowserUtils.getAppContext())
        .sendBroadcast(Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
}

/** Stores a bookmark's refreshed tokens in the browser database (nothing without a database). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun NotifyRoomSuspend(viewModel: CircleViewModel, bookmarkId: Int, accessToken: String, refreshToken: String) {
    BrowserDatabase.getInstance()?.bookmarkDao()?.updateTokens(bookmarkId, accessToken, refreshToken)
}
