/*
 * Inserts a SettingDefault through the message cache DAO. When the database is null, nothing is
 * written.
 */
package app.circle.pm

import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.SettingDefault

class SettingDefaultSaver(private val settingDefault: SettingDefault) {
    fun save() {
        val db = BrowserDatabase.database()
        val dao = db?.messageCacheDao()
        dao?.insert(settingDefault)
    }
}
