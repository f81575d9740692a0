/*
 * Writes a room's id, its creator and its read status into a JSON object, and tags it as type
 * CIRCLE.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class ReadStatusJsonBuilder(
    val item: LiveCirclesRoomDataItem?,
    val isAllRead: Boolean,
) : Function1<JsonObject?, Unit> {
    override fun invoke(json: JsonObject?) {
        if (item != null) {
            json?.addProperty("id", item.id)
            if (json != null) {
                PathBuilder.addCreatorId(item, json, "starUserId")
            }
            // Status appears only when the item exists: isAllRead true gives ALLREAD, and false
            // gives READABLE. With a null item, only type is written.
            json?.addProperty(
                "status",
                if (isAllRead) "ALLREAD" else "READABLE"
            )
        }
        json?.addProperty("type", "CIRCLE")
    }
}
