/*
 * Inserts one SettingDefault through settingDao, and does nothing when the database instance or
 * DAO is null.
 */
package app.gesture

import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.SettingDefault

class SettingSaveAction(
    private val setting: SettingDefault
) {
    fun save() {
        BrowserDatabase.getInstance()?.settingDao()?.insert(setting)
    }
}
