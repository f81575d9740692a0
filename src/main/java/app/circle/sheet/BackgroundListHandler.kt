/*
 * Receives a loaded list of backgrounds, marks the owner's current preset image as selected, and
 * appends the list to the owner's image adapter.
 */
package app.circle.sheet

import android.view.View
import com.elrivan.bstage.browser.network.data.OfflineRoomBackgroundResponseData

class BackgroundListHandler(
    private val owner: SheetPmSelectBgFragment
) : Function1<List<OfflineRoomBackgroundResponseData>, Unit> {

    override fun invoke(items: List<OfflineRoomBackgroundResponseData>) {
        owner.userBackgroundTheme?.let { theme ->
            if (theme.offlineRoomUserTheme?.backgroundTheme?.type == "PRESET_IMAGE") {
                val image =
                    theme.offlineRoomUserTheme?.backgroundTheme?.backgroundImageId
                // Only the first item with a matching id is flagged, so a duplicate id later in
                // the list stays unselected.
                for (item in items) {
                    if (item.id == image) {
                        item.isSelected = true
                        break
                    }
                }
            }
        }
        owner.imageAdapter.items.addAll(items)

        // Exactly one item after the append, for example an empty response added to one existing
        // item, switches to the custom path: gallery permission is requested and "custom" is
        // reported.
        if (owner.imageAdapter.items.size == 1) {
            owner.requestGalleryPermission()
            owner.imageSelectCallback?.invoke("custom")
        }

        owner.imageAdapter.notifyDataSetChanged()
        owner.binding.layoutSecond.visibility = View.VISIBLE
    }
}
