/*
 * Fills a Gson JsonObject with targetId as its id plus the room item's starUserId, then marks it
 * with type POP.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class PopParamsBuilder(
    private val roomItem: LiveCirclesRoomDataItem?,
    private val targetId: String,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as JsonObject?)?.apply {
            roomItem?.run {
                // targetId is written only when roomItem is non-null, even though its value does
                // not come from the item.
                addProperty("id", targetId)
                PathBuilder.addItemProperty(this, this@apply, "starUserId")
            }
        }?.apply {
            addProperty("type", "POP")
        }
    }
}
