/*
 * Writes a live circle room's id, its creator's id as starUserId and the fixed type CIRCLE into a
 * Gson JsonObject; with a null room, both ids become JSON null.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleRoomIdParamsLambda(
    private val roomItem: LiveCirclesRoomDataItem?
) : (JsonObject?) -> Unit {
    override fun invoke(receiver: JsonObject?) {
        receiver?.addProperty("id", roomItem?.id)
        receiver?.addProperty("starUserId", roomItem?.creator?.id)
        receiver?.addProperty("type", "CIRCLE")
    }
}
