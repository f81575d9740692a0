/*
 * Writes a live circle room's id, its creator id through PathBuilder, and closeForToday as on or
 * off into a Gson JsonObject, then always adds the type CIRCLE.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleRoomParamsLambda(
    private val roomItem: LiveCirclesRoomDataItem?,
    private val isClosedForToday: Boolean
) : (JsonObject?) -> Unit {
    override fun invoke(receiver: JsonObject?) {
        // A null room skips every room field, so only type is written.
        roomItem?.let {
            receiver?.addProperty("id", it.id)
            if (receiver != null) {
                PathBuilder.addCreatorId(it, receiver, "starUserId")
            }
            receiver?.addProperty(
                "closeForToday",
                if (this.isClosedForToday) "on" else "off"
            )
        }
        receiver?.addProperty("type", "CIRCLE")
    }
}
