/*
 * Writes the given id, the stage user's id as starUserId and type POP into a JsonObject; with no
 * user, starUserId is JSON null.
 */
package app.tracking

import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.JsonObject

class PopIdRequestBuilder(
    val info: WebStageInfo?,
    val id: String
): (JsonObject?) -> Unit {
    override fun invoke(data: JsonObject?) {
        data?.addProperty("id", id)
        data?.addProperty("starUserId", info?.user?.id)
        data?.addProperty("type", "POP")
    }
}
