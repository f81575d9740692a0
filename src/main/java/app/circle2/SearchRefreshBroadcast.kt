package app.circle2

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.BrowserUtils
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers

suspend fun searchRefreshBroadcast(
    context: CircleViewModel,
    userId: Int,
    expected: String,
    ice: String,
) {
    // The room notification runs on the IO dispatcher. The refresh broadcast reaches only
    // receivers in this app's process.
    CoroutineLauncher.runOn(Dispatchers.IO) {
        context.notifyRoom(userId, expected, ice)
    }
    LocalBroadcastManager.getInstance(BrowserUtils.getAppContext())
        .sendBroadcast(Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
}
