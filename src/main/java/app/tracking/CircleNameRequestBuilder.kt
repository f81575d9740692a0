/*
 * Writes a room's id, its creator id as starUserId and the creator's nickname as name into a
 * JsonObject when item is non-null, and adds type CIRCLE to any non-null object.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleNameRequestBuilder(val item: LiveCirclesRoomDataItem?): (JsonObject?) -> Unit {
    override fun invoke(data: JsonObject?) {
        item?.let {
            data?.addProperty("id", it.id)
            if (data != null) PathBuilder.addCreatorId(it, data, "starUserId")
            data?.addProperty("name", it.creator.nickname)
        }
        data?.addProperty("type", "CIRCLE")
    }
}
