/*
 * Reacts to a tapped background on the select-background sheet. The album entry asks for gallery
 * permission and reports "custom" to imageSelectCallback. Any other entry becomes a PRESET_IMAGE
 * theme carrying the background's id and image; that theme goes to onThemeSelected with a null
 * second argument, and its image goes to imageSelectCallback.
 */
package app.circle.sheet

import com.elrivan.bstage.browser.network.data.OfflineRoomBackgroundResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData

class BackgroundPicked(private val sheet: SheetPmSelectBgFragment) : (OfflineRoomBackgroundResponseData, Int) -> Unit {
    override fun invoke(item: OfflineRoomBackgroundResponseData, position: Int) {
        val bgResponse = item
        if (bgResponse.isAlbum) {
            sheet.requestGalleryPermission()
            sheet.imageSelectCallback?.invoke("custom")
        } else {
            val theme = OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme(
                "PRESET_IMAGE", "", bgResponse.id, bgResponse.backgroundImage
            )
            sheet.onThemeSelected.invoke(theme, null)
            sheet.imageSelectCallback?.invoke(bgResponse.backgroundImage)
        }
    }
}
