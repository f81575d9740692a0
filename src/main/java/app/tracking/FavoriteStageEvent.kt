/*
 * Serves both steps of the favorite stage log with one class. A mode other than 0 fills SendProps
 * for the home screen. It then gives addValue a mode-0 copy of itself, and that copy writes the
 * bookmark's id, index, name and STAGE type into a JsonObject.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.google.gson.JsonObject

/**
 * Mode 0 writes the bookmarked stage as JSON; any other mode fills the favorite log properties.
 */
class FavoriteStageEvent constructor(
    val bookmarkItem: BookMarkViewItem,
    val index: Int?,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(params: Any?) {
        when (mode) {
            0 -> {
                // The cast expects a JsonObject or null in mode 0; any other argument type throws
                // ClassCastException.
                val json = params as JsonObject?
                json?.addProperty("id", bookmarkItem.stageId ?: "")
                // The index key is added only when index is non-null, so a null index leaves it
                // out.
                index?.let { json?.addProperty("index", it) }
                json?.addProperty("name", bookmarkItem.name)
                json?.addProperty("type", "STAGE")
            }
            else -> {
                val props = params as SendProps?
                props?.section = "favorite"
                props?.screenId = "A_HM"
                props?.item = "stage"
                // The copy keeps the same bookmark and index, with mode fixed at 0 so it takes the
                // JSON branch.
                props?.addValue(FavoriteStageEvent(bookmarkItem, index, 0))
            }
        }
    }

}
