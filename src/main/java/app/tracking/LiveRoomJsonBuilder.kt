/*
 * Writes a room's id and creator id into a JsonObject, the creator id through PathBuilder under
 * the key starUserId, and always sets type to CIRCLE, even when room is null.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class LiveRoomJsonBuilder(
    val room: LiveCirclesRoomDataItem?
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        (p1 as JsonObject?)?.let {
            room?.let { item ->
                it.addProperty("id", item.id)
                PathBuilder.addCreatorId(item, it, "starUserId")
            }
            it.addProperty("type", "CIRCLE")
        }
        return Unit
    }
}
