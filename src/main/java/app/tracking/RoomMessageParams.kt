/*
 * Writes a POP entry into a JsonObject, made from a room id, a star user id and a fixed type.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

internal class RoomMessageParams(
	private val privateMessage: CirclePrivateMessageItem?,
	private val roomItem: LiveCirclesRoomDataItem?
) : Function1<JsonObject?, Unit> {
	override fun invoke(json: JsonObject?) {
		// The private message's roomId takes precedence. The room item id is used only when the
		// message or its roomId is null, and if both are null Gson stores JSON null.
		json?.addProperty("id", privateMessage?.roomId ?: roomItem?.id)
		json?.addProperty("starUserId", roomItem?.creator?.id)
		json?.addProperty("type", "POP")
	}
}
