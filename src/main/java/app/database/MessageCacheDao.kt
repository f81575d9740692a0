package app.database

import androidx.room.RoomDatabase
import com.elrivan.bstage.browser.database.entity.SettingDefault

/**
 * The private-message file cache, kept in the SettingDefault table: each row's value is the path
 * of a cached file, its name the cache kind.
 */
class MessageCacheDao(database: RoomDatabase) : SettingDefaultDao(database) {
    /** Rows of this kind stored before [createdBefore] (epoch ms). */
    fun getAllCacheByUnregistered(createdBefore: Long, name: String): List<SettingDefault> =
        query("SELECT * FROM SettingDefault WHERE created < ? AND name = ?", createdBefore, name)

    fun deleteCacheById(id: Int) {
        database.assertNotSuspendingTransaction()
        database.runInTransaction {
            database.compileStatement("DELETE FROM SettingDefault WHERE id = ?").use {
                it.bindLong(1, id.toLong())
                it.executeUpdateDelete()
            }
        }
    }
}
