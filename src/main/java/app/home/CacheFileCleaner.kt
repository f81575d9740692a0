/*
 * Removes old cached message files by asking the message cache DAO for unregistered entries under
 * one cache key that are older than a cutoff. For each entry it deletes the database row and the
 * file whose path is stored in its value. If there is no database or DAO, nothing happens.
 */
package app.home

import app.util.AppUtils
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.database.BrowserDatabase
import java.io.File

suspend fun cleanCacheFiles() {
        // The cutoff is now minus two hours in debug mode, and otherwise now minus 90 days (90 ×
        // 86,400,000 = 7,776,000,000 ms).
        val tmpMessageCaches =
            BrowserDatabase.getDatabase()?.messageCacheDao()
                ?.getAllCacheByUnregistered(
                    System.currentTimeMillis() -
                            (if (AppUtils.isDebugMode()) (1L * 60 * 60 * 1000 * 2) else (1L * 24 * 60 * 60 * 1000 * 90)),
                    "KEY_NAME_PM_CACHE_FILE"
                )

        if (tmpMessageCaches != null) {
            AppUtils.logError("file::cache =================", "max")

            for (data in tmpMessageCaches) {
                if (data.name == "KEY_NAME_PM_CACHE_FILE") {
                    a_2.w(
                        "file::cache ",
                        data.value,
                        "max"
                    )

                    // The row is deleted before the file. The file delete's result is ignored and
                    // any exception is swallowed, so the row is gone even when the file stays.
                    BrowserDatabase.getDatabase()?.messageCacheDao()?.deleteCacheById(data.id)
                    try {
                        val file: File = File(data.value)
                        file.delete()
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }
