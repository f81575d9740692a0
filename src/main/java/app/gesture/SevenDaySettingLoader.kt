/*
 * Blocking lookup of the KEY_NAME_7DAY setting for cid and userId, which yields null whenever
 * bookmarkRepository is null.
 */
package app.gesture

import com.elrivan.bstage.browser.database.entity.SettingDefault

class SevenDaySettingLoader(
    private val viewModel: ShopViewModel,
    private val cid: String,
    private val userId: String
) {
    fun load(): SettingDefault? = viewModel.bookmarkRepository?.getSettingDefault(cid, userId, "KEY_NAME_7DAY")
}
