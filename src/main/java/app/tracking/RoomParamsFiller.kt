/*
 * Writes a POP-typed room reference into a JsonObject. The id prefers the private message's roomId
 * over the room's own id, and starUserId is the room's creator.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class RoomParamsFiller(private val room: LiveCirclesRoomDataItem?, private val privateMessage: CirclePrivateMessageItem?, private val type: Int) : Function1<JsonObject?, Unit> {
    override fun invoke(p1: JsonObject?) {
        // Both branches write the same fields, so the value of type does not change the output.
        when (type) {
            0 -> {
                room?.let {
                    // When room is null, only type is written, even if privateMessage has a
                    // roomId.
                    p1?.addProperty("id", privateMessage?.roomId ?: it.id)
                    p1?.addProperty("starUserId", it.creatorId)
                }
                p1?.addProperty("type", "POP")
            }
            else -> {
                room?.let {
                    p1?.addProperty("id", privateMessage?.roomId ?: it.id)
                    p1?.addProperty("starUserId", it.creatorId)
                }
                p1?.addProperty("type", "POP")
            }
        }

    }
}
