/*
 * Tags a nullable JsonObject as a CIRCLE room, adding id and creatorId as starUserId only when
 * room data is present; a null object is left untouched.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleRoomIdentityWriter(
    private val roomData: LiveCirclesRoomDataItem?
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val jsonObject = p1 as JsonObject?
        
        roomData?.let { data ->
            jsonObject?.addProperty("id", data.id)
            jsonObject?.addProperty("starUserId", data.creatorId)
        }
        jsonObject?.addProperty("type", "CIRCLE")
    }
}
