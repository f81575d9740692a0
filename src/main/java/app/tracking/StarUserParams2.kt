/*
 * Writes a POP target's id and star user into a Gson JsonObject.
 */
package app.tracking

import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.JsonObject

class StarUserParams2(
		private val stage: WebStageInfo?,
		private val value: String?): (JsonObject?)-> Unit {

	override fun invoke(json: JsonObject?) {
		json?.addProperty("id", value)
		// A null user id is stored as JsonNull, so the key still appears.
		json?.addProperty("starUserId", stage?.user?.id)
		json?.addProperty("type", "POP")
	}
}
