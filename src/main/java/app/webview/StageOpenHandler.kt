/*
 * Runs the bookmark write on the IO dispatcher and waits for it, so the recent-search broadcast
 * that follows goes out after the new thumbnail and title are stored.
 */
package app.webview

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem
import app.context.BrowserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.AppUtils

/**
 * Saves the stage info to the bookmark, notifies the recent-search list and updates the
 * stage's pinned shortcut if one exists.
 */
internal class StageOpenHandler(
    private val item: BookMarkViewItem,
    private val repository: BookMarkViewModel,
    private val stageInfo: StageInfoViewItem
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            StageInfoUpdater(item, repository, stageInfo).run()
        }
        LocalBroadcastManager.getInstance(BrowserUtils.getAppContext()).sendBroadcast(
            Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH")
        )
        val stageId = item.stageId
        // createPinnedShortcut is only reached when the stage id is known and a shortcut for it is
        // already pinned.
        if (stageId != null && AppUtils.isShortcutPinned(BrowserUtils.getAppContext(), stageId)) {
            try {
                val context = BrowserUtils.getAppContext()
                // A missing title or name falls back to the stage id. For example, a null name
                // gives the label "open <stageId> stage". Any exception while rebuilding the
                // shortcut is swallowed.
                AppUtils.createPinnedShortcut(
                    context,
                    stageInfo.title ?: stageId,
                    "open " + (item.name ?: stageId) + " stage",
                    stageId,
                    item.url,
                    stageInfo.thumbnail,
                    null
                )
            } catch (ignore: Exception) {
                //just ignore
            }
        }
    }
}
