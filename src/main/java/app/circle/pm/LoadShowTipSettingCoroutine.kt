/*
 * Reads the "KEY_NAME_PM_SHOW_TIP" setting for a room and owner into a Ref, which the caller reads
 * once load returns.
 */
package app.circle.pm

import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.SettingDefault
import kotlin.jvm.internal.Ref

class LoadShowTipSettingCoroutine(
    private val result: Ref.ObjectRef<SettingDefault?>,
    private val roomId: String,
    private val ownerId: String,
) {
    suspend fun load() {
        // Becomes null if the database or its settingDao is null.
        result.element =
            BrowserDatabase.database?.settingDao?.findSetting(
                roomId,
                ownerId,
                "KEY_NAME_PM_SHOW_TIP",
            )
    }
}
