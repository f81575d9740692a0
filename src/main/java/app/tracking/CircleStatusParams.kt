/*
 * Writes a circle room's id, starUserId and the caller-given status into a JsonObject and always
 * tags it type CIRCLE.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleStatusParams(private val roomItem: LiveCirclesRoomDataItem?, private val status: String?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as JsonObject?
        roomItem?.let {
            props?.addProperty("id", it.id)
            if (props != null) PathBuilder.addStarUserId(it, props, "starUserId")
            // Only written when roomItem is non-null, and Gson stores a null status as JsonNull.
            props?.addProperty("status", status)
        }
        props?.addProperty("type", "CIRCLE")
        return Unit
    }
}
