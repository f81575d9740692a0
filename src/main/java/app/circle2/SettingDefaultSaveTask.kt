/*
 * Saves a SettingDefault through SettingSaveCoroutine on the IO dispatcher, suspending the caller
 * until the save returns.
 */
package app.circle2

import com.elrivan.bstage.browser.database.entity.SettingDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 설정 기본값 저장 태스크
 */
class SettingDefaultSaveTask(
    private val settingDefault: SettingDefault
) {

    suspend fun save() {
        val coroutineScope = Dispatchers.IO
        val settingSaveCoroutine = SettingSaveCoroutine(settingDefault)
        withContext(coroutineScope) { settingSaveCoroutine.save() }
    }
}
