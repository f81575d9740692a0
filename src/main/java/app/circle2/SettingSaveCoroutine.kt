/*
 * Saves one SettingDefault row through the database's settingDefaultDao; if getInstance or the DAO
 * yields null, save does nothing.
 */
package app.circle2

import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.SettingDefault

class SettingSaveCoroutine(
    private val setting: SettingDefault,
) {
    suspend fun save() {
        val db = BrowserDatabase.getInstance()
        val dto = db?.settingDefaultDao()
        dto?.insert(setting)
    }
}
