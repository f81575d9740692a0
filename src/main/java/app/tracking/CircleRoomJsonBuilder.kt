/*
 * Writes a room's id and its creator, under the key starUserId, into a JSON object, and always
 * tags it with type CIRCLE.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleRoomJsonBuilder(
    val item: LiveCirclesRoomDataItem?,
) : Function1<JsonObject?, Unit> {
    override fun invoke(json: JsonObject?) {
        // With a null item only the type is written. addCreatorId takes a non-null object, which
        // is why there is an inner null check.
        if (item != null) {
            json?.addProperty("id", item.id)
            if (json != null) {
                PathBuilder.addCreatorId(item, json, "starUserId")
            }
        }
        json?.addProperty("type", "CIRCLE")
    }
}
