/*
 * Writes id, starUserId and type POP into a JSON object for a private-message room.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class PrivateMessageRoomJsonBuilder(
    val message: CirclePrivateMessageItem?,
    val item: LiveCirclesRoomDataItem?,
) : Function1<JsonObject?, Unit> {
    override fun invoke(json: JsonObject?) {
        // The message's roomId wins over the item id. If both are null, or the creator id is
        // missing, Gson stores a JSON null under that key instead of skipping it.
        json?.addProperty("id", message?.roomId ?: item?.id)
        json?.addProperty("starUserId", item?.creator?.id)
        json?.addProperty("type", "POP")
    }
}
