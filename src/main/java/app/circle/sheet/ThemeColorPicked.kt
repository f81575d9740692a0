/*
 * Turns a tapped theme color into a COLOR theme that carries the color's id and takes its
 * background hex from the color. It passes the theme to onThemeSelected with a null second
 * argument, then reports the hex to colorSelectCallback when one is set.
 */
package app.circle.sheet

import com.elrivan.bstage.browser.network.data.OfflineRoomThemeColorData
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData

class ThemeColorPicked(private val sheet: SheetPmSelectBgFragment) : (OfflineRoomThemeColorData, Int) -> Unit {
    override fun invoke(item: OfflineRoomThemeColorData, position: Int) {
        val userTheme = OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme(
            "COLOR",
            item.id,
            "",
            ""
        )
        userTheme.backgroundColorHex = item.bgColor
        sheet.onThemeSelected.invoke(userTheme, null)
        sheet.colorSelectCallback?.let { callback ->
            callback (item.bgColor)
        }
    }
}
