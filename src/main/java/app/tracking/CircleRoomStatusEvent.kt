/*
 * Writes a circle room's id, star user id and the caller's status into a non-null JsonObject,
 * tagging it with type CIRCLE.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleRoomStatusEvent(
    val roomItem: LiveCirclesRoomDataItem?,
    val status: String?
) : (JsonObject?) -> Unit {

    override fun invoke(params: JsonObject?) {
        params?.apply {
            roomItem?.let {
                addProperty("id", it.id)
                PathBuilder.addStarUserId(it, this, "starUserId")
                addProperty("status", status)
            }
            // Type is written even when roomItem is null, so a null room yields only type CIRCLE.
            addProperty("type", "CIRCLE")
        }

    }

}
