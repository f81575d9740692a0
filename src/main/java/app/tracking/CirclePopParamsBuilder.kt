/*
 * Fills a Gson JsonObject with the room item's id and starUserId, then marks it with type CIRCLE.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CirclePopParamsBuilder(
    private val roomItem: LiveCirclesRoomDataItem?,
) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as JsonObject?)?.apply {
            // Without a room item only the type is added, and with a null value nothing is added
            // at all.
            roomItem?.run {
                addProperty("id", id)
                PathBuilder.addItemProperty(this, this@apply, "starUserId")
            }
        }?.apply {
            addProperty("type", "CIRCLE")
        }
    }
}
