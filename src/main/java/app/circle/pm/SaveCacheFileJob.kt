/*
 * Saves a cache file's absolute path as a setting row keyed to the current bookmark's stage id,
 * through the message cache DAO.
 */
package app.circle.pm

import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.SettingDefault
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import java.io.File

suspend fun SaveCacheFileJob(file: File) {
    // This throws if CircleActivity.bookMarkItem is null, and a null stage id is stored as an
    // empty string.
    val messageCache = SettingDefault(CircleActivity.bookMarkItem!!.stageId ?: "", "device@local", "KEY_NAME_PM_CACHE_FILE", file.absolutePath)
    BrowserDatabase.getInstance()?.messageCacheDao()?.insert(messageCache)
}
