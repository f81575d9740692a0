/*
 * Writes a POP entry into a JsonObject. Both the id and the star user field are written only when
 * roomItem is non-null, even though the id comes from roomId.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

internal class RoomPopPayload(
	private val roomItem: LiveCirclesRoomDataItem?,
	private val roomId: String?
) : Function1<JsonObject?, Unit> {
	override fun invoke(json: JsonObject?) {
		roomItem?.let { item ->
			json?.addProperty("id", roomId)
			json?.let { PathBuilder.addStarUser(item, it, "starUserId") }
		}
		json?.addProperty("type", "POP")
	}
}
