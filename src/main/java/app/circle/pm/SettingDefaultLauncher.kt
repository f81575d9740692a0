/*
 * Saves a SettingDefault row on the IO dispatcher and suspends the caller until the insert has
 * finished.
 */
package app.circle.pm

import com.elrivan.bstage.browser.database.entity.SettingDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingDefaultLauncher(private val settingDefault: SettingDefault) {
    suspend fun launch() {
        withContext(Dispatchers.IO) {
            SettingDefaultSaver(settingDefault).save()
        }
    }
}
