/*
 * Reads the stored setting under "KEY_NAME_LAST_POP_THEME_COLOR" for the given user and session,
 * and hands it back through the shared Ref.
 */
package app.circle2

import app.database.SettingDefaultDao
import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.SettingDefault
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class LoadLastPopThemeColor(
    private val result: Ref.ObjectRef<SettingDefault?>,
    private val userId: String,
    private val sessionId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val database = BrowserDatabase.getInstance()
        val dao: SettingDefaultDao? = database?.settingDefaultDao()
        val setting = if (dao != null) {
            dao.getSettingDefault(userId, sessionId, "KEY_NAME_LAST_POP_THEME_COLOR")
        } else {
            null
        }
        // Overwrites any earlier value. It becomes null when the database, the DAO or the row is
        // missing, so readers must handle null.
        result.element = setting
    }
}
