/*
 * Updates the bookmark with this id to the given thumbnail and name, then broadcasts the
 * recent-search refresh inside the app, even when no database is available.
 */
package app.sync

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.service.BmfFirebaseMessagingService

internal suspend fun updateSearchRecord(service: BmfFirebaseMessagingService, id: Int, thumbnail: String, name: String) {
    val mark = BrowserDatabase.get()?.bookMarkDao()
    mark?.update(id, thumbnail, name)
    LocalBroadcastManager.getInstance(service).sendBroadcast(Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
}
