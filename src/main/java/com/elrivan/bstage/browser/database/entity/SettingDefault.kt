/*
 * Holds one named string value for a stage and user, stamped with its creation time and given a
 * sort order.
 */
package com.elrivan.bstage.browser.database.entity

import androidx.annotation.Keep

@Keep
data class SettingDefault(
    var stageId: String,
    var user: String,
    var name: String,
    var value: String,
    var created: Long = System.currentTimeMillis(),
    var sort: Int = 0
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var id = 0

    companion object {
        const val KEY_NAME_PM_CACHE_FILE: String = "KEY_NAME_PM_CACHE_FILE"
        const val KEY_NAME_7DAY: String = "KEY_NAME_7DAY"
        const val KEY_NAME_LAST_POP_THEME_COLOR: String = "KEY_NAME_LAST_POP_THEME_COLOR"
        const val KEY_NAME_PM_SHOW_TIP: String = "KEY_NAME_PM_SHOW_TIP"
    }
}
