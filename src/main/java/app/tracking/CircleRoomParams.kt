/*
 * Puts a circle room's id and creator id into a JsonObject as id and starUserId. Type CIRCLE is
 * added even when room is null.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleRoomParams(private val room: LiveCirclesRoomDataItem?):Function1<JsonObject?, Unit>{
    override fun invoke(p1: JsonObject?) {
        room?.let {
            p1?.addProperty("id", it.id)
            p1?.addProperty("starUserId", it.creatorId)
        }
        p1?.addProperty("type", "CIRCLE")
    }
}
