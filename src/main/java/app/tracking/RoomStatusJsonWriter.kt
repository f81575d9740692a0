/*
 * Writes a circle room's id, a starUserId field added through PathBuilder.addRoomField, and a
 * status string into a Gson JsonObject, then writes type CIRCLE. It serves as a (JsonObject?) ->
 * Unit callback.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda

class RoomStatusJsonWriter(
    val roomItem: LiveCirclesRoomDataItem?,
    val status: String?
) : Lambda<Unit>(1), Function1<JsonObject?, Unit> {
    override fun invoke(json: JsonObject?) {
        roomItem?.let { room ->
            json?.addProperty("id", room.id)
            if (json != null) {
                PathBuilder.addRoomField(room, json, "starUserId")
            }
            // Gson stores a null status as JSON null, so the key is present even then. With a null
            // roomItem, neither status nor id appears.
            json?.addProperty("status", status)
        }
        json?.addProperty("type", "CIRCLE")
    }
}
