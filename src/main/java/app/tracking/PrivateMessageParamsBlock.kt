/*
 * Writes a room id and the room's "starUserId" into a JSON object, then tags it with type POP.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class PrivateMessageParamsBlock(
    private val messageItem: CirclePrivateMessageItem?,
    private val roomItem: LiveCirclesRoomDataItem?
) : Function1<JsonObject?, Unit> {

    override fun invoke(json: JsonObject?) {
        roomItem?.let { room ->
            json?.addProperty("id", messageItem?.roomId?:room.id)
            json?.let { PathBuilder.addCreatorProperty(room, it, "starUserId") }
        }
        json?.addProperty("type", "POP")
    }
}
