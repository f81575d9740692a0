/*
 * Writes a room's id, its creator id under starUserId (through PathBuilder) and closeForToday as
 * on or off into a JsonObject, skipping all three when item is null; type CIRCLE is added whenever
 * the object is non-null.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleCloseTodayBuilder(
    val item: LiveCirclesRoomDataItem?,
    val closeForToday: Boolean
): (JsonObject?) -> Unit {
    override fun invoke(data: JsonObject?) {
        item?.let {
            data?.addProperty("id", it.id)
            if (data != null) PathBuilder.addCreatorId(it, data, "starUserId")
            data?.addProperty("closeForToday", if (closeForToday) "on" else "off")
        }
        data?.addProperty("type", "CIRCLE")
    }
}
