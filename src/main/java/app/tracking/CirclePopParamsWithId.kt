/*
 * Fills a JsonObject with an id, starUserId and type POP, taking the id from circleId rather than
 * from the room.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CirclePopParamsWithId(
    private val roomItem: LiveCirclesRoomDataItem?,
    private val circleId: String?,
) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as JsonObject?
        roomItem?.let {
            // circleId is written only when roomItem is non-null.
            props?.addProperty("id", circleId)
            if (props != null) PathBuilder.addStarUserId(it, props, "starUserId")
        }
        props?.addProperty("type", "POP")
        return Unit
    }
}
