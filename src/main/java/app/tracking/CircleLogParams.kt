/*
 * Fills a Gson JsonObject with the fields that identify a circle room for a log payload, choosing
 * the layout from the integer type given at construction. Fields written inside a roomItem let
 * block appear only when roomItem is non-null. The "type" value is written in every branch. A null
 * json turns every write into a no-op.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

internal class CircleLogParams(
	private val roomItem: LiveCirclesRoomDataItem?,
	private val itemId: String?,
	// selects which payload layout is written
	private val type: Int
) : Function1<JsonObject?, Unit> {
	override fun invoke(json: JsonObject?) {
		when (type) {
			0 -> {
				roomItem?.let { item ->
					json?.addProperty("id", item.id)
					json?.addProperty("starUserId", item.creatorId)
				}
				json?.addProperty("tabId", itemId)
				json?.addProperty("type", "CIRCLE")
			}

			// Same as type 0, except that itemId goes under "itemId" rather than "tabId" and
			// itemType AUDIO is added. For example, type 3 with a null roomItem writes only
			// itemId, itemType and type.
			1, 2, 3, 4, 5 -> {
				roomItem?.let { item ->
					json?.addProperty("id", item.id)
					json?.addProperty("starUserId", item.creatorId)
				}
				json?.addProperty("itemId", itemId)
				json?.addProperty("itemType", "AUDIO")
				json?.addProperty("type", "CIRCLE")
			}

			6, 7, 8 -> {
				roomItem?.let { item ->
					json?.addProperty("id", itemId)
					json?.addProperty("starUserId", item.creatorId)
				}
				json?.addProperty("type", "OFFLINEROOM_MESSAGE")
			}

			// sticker payload with the originating circle nested under "previous"
			9, 10 -> {
				// The nested object is built even when json is null. It always gets type CIRCLE,
				// so "previous" holds at least that key.
				val room = JsonObject()
				roomItem?.let { item ->
					room.addProperty("id", item.id)
				}
				room.addProperty("type", "CIRCLE")
				json?.add("previous", room)
				json?.addProperty("id", itemId)
				json?.addProperty("type", "STICKER")
			}

			else -> {
				// Any type outside 0 to 10, including negative values, writes the same sticker
				// layout as types 9 and 10.
				val room = JsonObject()
				roomItem?.let { item ->
					room.addProperty("id", item.id)
				}
				room.addProperty("type", "CIRCLE")
				json?.add("previous", room)
				json?.addProperty("id", itemId)
				json?.addProperty("type", "STICKER")
			}
		}
	}
}
