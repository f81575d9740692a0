/*
 * Fills a JsonObject with a circle's id, a "starUserId" property added by PathBuilder, and the
 * given status, plus type CIRCLE. Without an item, only the type is written, and a null object is
 * left untouched.
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleStatusJsonLambda(
    private val item: LiveCirclesRoomDataItem?,
    private val status: String?,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        val json = prop as JsonObject?
        if (json != null) {
            // Id, starUserId and status are written only when an item is present.
            item?.let { circleDataItem ->
                json.addProperty("id", circleDataItem.id)
                PathBuilder.addItemProperty(circleDataItem, json, "starUserId")
                json.addProperty("status", status)
            }
            json.addProperty("type", "CIRCLE")
        }
        return Unit
    }

}
