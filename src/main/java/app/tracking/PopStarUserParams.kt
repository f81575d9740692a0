/*
 * Writes the id, the stage user's id as starUserId and the fixed type POP into a JsonObject; Gson
 * stores any null value as JSON null.
 */
package app.tracking

import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.JsonObject

internal class PopStarUserParams(
    val stage: WebStageInfo?,
    val id: String?,
) : (Any?) -> Unit {

    override fun invoke(chain: Any?) = writeParams(chain as JsonObject?)

    private fun writeParams(json: JsonObject?) {
        json?.addProperty("id", id)
        json?.addProperty("starUserId", stage?.user?.id)
        json?.addProperty("type", "POP")
    }
}
