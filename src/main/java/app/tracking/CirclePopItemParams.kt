/*
 * Writes a circle item into a JsonObject: id and, through PathBuilder, starUserId come from the
 * room only when it is non-null, while type CIRCLE is added every time.
 */
package app.tracking

import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CirclePopItemParams(private val roomItem: LiveCirclesRoomDataItem?) : BooleanCallback {

    override fun invoke(target: Any?): Any? {
        val props = target as JsonObject?
        roomItem?.let {
            props?.addProperty("id", it.id)
            if (props != null) PathBuilder.addStarUserId(it, props, "starUserId")
        }
        props?.addProperty("type", "CIRCLE")
        return Unit
    }
}
