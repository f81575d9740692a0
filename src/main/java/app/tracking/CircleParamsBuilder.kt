/*
 * Writes circle target fields into a Gson JsonObject.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.google.gson.JsonObject

class CircleParamsBuilder(private val item: LiveCirclesRoomDataItem?): (JsonObject?)-> Unit {

	override fun invoke(json: JsonObject?) {
		// With a null item, only "type" is written, and a null json makes every write a no-op.
		if(item != null) {
			json?.addProperty("id", item.id)
			json?.let { PathBuilder.addCreatorId(item, it, "starUserId") }
		}
		json?.addProperty("type", "CIRCLE")
	}
}
