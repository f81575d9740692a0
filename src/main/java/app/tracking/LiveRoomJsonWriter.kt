/*
 * Writes a live circle room into a JsonObject payload: its id, its creator id under starUserId
 * through PathBuilder, and type CIRCLE.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda
import app.callback.BooleanCallback

class LiveRoomJsonWriter(val room: LiveCirclesRoomDataItem?) : Lambda<Any>(1), BooleanCallback {
    override fun invoke(jsonObject: Any?): Any {
        val json = jsonObject as JsonObject?
        if (room != null) {
            json?.addProperty("id", room.id)
            // PathBuilder is called only with a non-null object; the type CIRCLE property below is
            // written even when room is null.
            if (json != null) {
                PathBuilder.addCreatorId(room, json, "starUserId")
            }
        }
        json?.addProperty("type", "CIRCLE")
        return Unit
    }
}
