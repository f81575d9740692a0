/*
 * Writes a circle room's id into a JsonObject and passes the "starUserId" key to
 * PathBuilder.addStarUser. It then sets type CIRCLE even when roomItem is null.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

internal class CirclePayload(
	private val roomItem: LiveCirclesRoomDataItem?
) : Function1<JsonObject?, Unit> {
	override fun invoke(json: JsonObject?) {
		roomItem?.let { item ->
			json?.addProperty("id", item.id)
			json?.let { PathBuilder.addStarUser(item, it, "starUserId") }
		}
		json?.addProperty("type", "CIRCLE")
	}
}
