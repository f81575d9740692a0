/*
 * Writes a room id, the creator and type CIRCLE into a JSON object, taking the message's roomId in
 * preference to the item id.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class RoomIdJsonBuilder(
    val message: CirclePrivateMessageItem?,
    val item: LiveCirclesRoomDataItem?,
) : Function1<JsonObject?, Unit> {
    override fun invoke(json: JsonObject?) {
        // A null item suppresses both id and creator, even when a message with a roomId is
        // present. PrivateMessageRoomJsonBuilder does not behave this way.
        if (item != null) {
            json?.addProperty("id", message?.roomId ?: item.id)
            if (json != null) {
                PathBuilder.addCreatorId(item, json, "starUserId")
            }
        }
        json?.addProperty("type", "CIRCLE")
    }
}
