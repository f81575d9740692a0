/*
 * Writes a circle room's id into a JSON object and passes the room to
 * PathBuilder.addCreatorProperty under "starUserId", then tags the object with type CIRCLE.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleRoomShareQueryBlock(
    private val roomItem: LiveCirclesRoomDataItem?
) : Function1<JsonObject?, Unit> {

    override fun invoke(p1: JsonObject?) {
        roomItem?.let { room ->
            p1?.addProperty("id", room.id)
            p1?.let { PathBuilder.addCreatorProperty(room, it, "starUserId") }
        }
        // Written even when the room is null, so the object always carries its type.
        p1?.addProperty("type", "CIRCLE")
    }

}
