/*
 * Runs SettingSaveAction on Dispatchers.IO, so a suspend caller can save a setting without
 * blocking its own thread.
 */
package app.gesture

import com.elrivan.bstage.browser.database.entity.SettingDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingSaveCoroutine(
    private val setting: SettingDefault
) {
    suspend fun save() {
        withContext(Dispatchers.IO) {
            SettingSaveAction(setting).save()
        }
    }
}
